/*
 * Barcode kinds for AddCodePrint, which acts only on QR_CODE.
 */
package com.zalsato.driver;

public enum BarcodeType {
    QR_CODE
}
