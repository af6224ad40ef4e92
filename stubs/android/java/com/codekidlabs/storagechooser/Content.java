// Stand-in for storage-chooser's Content, the chooser's texts (com.github.codekidX:storage-chooser is not served).
package com.codekidlabs.storagechooser;

public class Content {
    private String createLabel = "Create";
    private String internalStorageText = "Internal Storage";
    private String cancelLabel = "Cancel";
    private String selectLabel = "Select";
    private String overviewHeading = "Choose Drive";

    public String getCreateLabel() {
        return createLabel;
    }

    public void setCreateLabel(String createLabel) {
        this.createLabel = createLabel;
    }

    public String getInternalStorageText() {
        return internalStorageText;
    }

    public void setInternalStorageText(String internalStorageText) {
        this.internalStorageText = internalStorageText;
    }

    public String getCancelLabel() {
        return cancelLabel;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    public String getSelectLabel() {
        return selectLabel;
    }

    public void setSelectLabel(String selectLabel) {
        this.selectLabel = selectLabel;
    }

    public String getOverviewHeading() {
        return overviewHeading;
    }

    public void setOverviewHeading(String overviewHeading) {
        this.overviewHeading = overviewHeading;
    }
}
