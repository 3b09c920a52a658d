/*
 * Holds the root of fragment_open_record_layout, its list and the nested binding of the included
 * error layout. The caller constructs it from parts already found. getRoot returns this layout's
 * root, not the root of the nested binding.
 */
package ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.subscribe.ui.TextRootBinding;

/**
 * View binding of fragment_open_record_layout; includeNetErr is its included error view.
 */
public final class OpenRecordBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final TextRootBinding includeNetErr;
    public final RecyclerView recyclerView;

    /**
     * The nested binding comes in already built, so its views are reached through includeNetErr
     * rather than as fields of their own.
     */
    public OpenRecordBinding(ConstraintLayout rootView, TextRootBinding includeNetErr, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.includeNetErr = includeNetErr;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
