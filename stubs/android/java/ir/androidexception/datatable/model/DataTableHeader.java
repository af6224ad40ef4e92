// Stand-in for DataTable's DataTableHeader: column titles with weights (com.github.salehyarahmadi:DataTable is not served).
package ir.androidexception.datatable.model;

import java.util.ArrayList;
import java.util.List;

public class DataTableHeader {
    private final List<String> items;
    private final List<Integer> weights;

    private DataTableHeader(Builder builder) {
        items = builder.items;
        weights = builder.weights;
    }

    public List<String> getItems() {
        return items;
    }

    public List<Integer> getWeights() {
        return weights;
    }

    public static class Builder {
        private final List<String> items = new ArrayList<>();
        private final List<Integer> weights = new ArrayList<>();

        public Builder item(String title, int weight) {
            items.add(title);
            weights.add(weight);
            return this;
        }

        public DataTableHeader build() {
            return new DataTableHeader(this);
        }
    }
}
