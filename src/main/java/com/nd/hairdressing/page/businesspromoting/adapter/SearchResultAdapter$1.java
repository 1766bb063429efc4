/*
 * A Filter tied to a SearchResultAdapter whose filtering pass ignores the query, reports one
 * result with no values, and publishes nothing back, so the adapter's list stays as set.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.widget.Filter;

class SearchResultAdapter$1 extends Filter {
    final SearchResultAdapter adapter;

    SearchResultAdapter$1(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.widget.Filter
    public CharSequence convertResultToString(Object resultValue) {
        // Any picked result converts to an empty string instead of item text.
        return "";
    }

    @Override // android.widget.Filter
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        results.count = 1;
        return results;
    }

    @Override // android.widget.Filter
    protected void publishResults(CharSequence constraint, Filter.FilterResults result) {
    }
}
