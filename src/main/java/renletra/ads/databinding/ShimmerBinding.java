/*
 * Holds a ConstraintLayout root and six child views from the shimmer layout, one of which must be
 * a ConstraintLayout. inflate creates the tree and bind checks each id in turn, returning a
 * binding only when all six exist and otherwise throwing a NullPointerException with the missing
 * id's name.
 */
package renletra.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renletra.ads.R;

/**
 * The type Shimmer binding.
 */
public final class ShimmerBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the root to ConstraintLayout, so a layout with another
     * root type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout bottom;

    public final View view;

    public final View view1;

    public final View view2;
    /**
     * The six child fields are final and non-null, since only bind constructs this class and only
     * after every lookup succeeded.
     */
    public final View media;
    public final View top;

    /**
     * The parameter order differs from the field order; five of the parameters are plain Views, so
     * swapping two arguments still compiles and silently binds the wrong views.
     */
    private ShimmerBinding(ConstraintLayout rootView, ConstraintLayout bottom,
                           View media, View top, View view, View view1, View view2) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.view = view;
        this.view1 = view1;
        this.view2 = view2;
        this.media = media;
        this.top = top;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate shimmer binding.
     *
     * @param inflater the inflater
     * @return the shimmer binding
     */
    public static ShimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate shimmer binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the shimmer binding
     */
    public static ShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        // The parent only supplies LayoutParams; attaching is done below, so attachToParent true
        // with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind shimmer binding.
     *
     * @param rootView the root view
     * @return the shimmer binding
     */
    public static ShimmerBinding bind(View rootView) {
        // Reassigned before each lookup, so after a break it names the view whose lookup failed.
        int id;
        missingId:
        {
            id = R.id.bottom;
            // Only bottom is typed, so only it must be a ConstraintLayout; the others just need to
            // exist.
            ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }
            id = R.id.media;
            View media = ViewBindings.findChildViewById(rootView, id);
            if (media == null) {
                break missingId;
            }
            id = R.id.top;
            View top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            // Arguments follow the constructor's order of bottom, media, top, view, view1, view2,
            // not the order the fields are declared in.
            return new ShimmerBinding((ConstraintLayout) rootView, bottom, media, top, view,
                    view1, view2);
        }
        // For a missing view2 the message ends in id/view2, since getResourceName returns the
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
