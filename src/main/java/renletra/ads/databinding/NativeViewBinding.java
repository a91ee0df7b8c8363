/*
 * Wraps an inflated native_view layout, whose root must be a NativeAdView, and exposes ten of its
 * child views as final fields so callers avoid repeated findViewById calls. Both inflate methods
 * build the view tree and pass it to bind, which looks up each required id in a fixed order and
 * creates the object only when every lookup succeeds. Otherwise bind throws a NullPointerException
 * naming the first id it could not find. bind can also be called directly on a root that was
 * inflated elsewhere.
 */
package renletra.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

import renletra.ads.R;

/**
 * The type Native view binding.
 */
public final class NativeViewBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; bind casts the given root to NativeAdView, so it
     * can never hold another view type.
     */
    private final NativeAdView rootView;

    /**
     * The public fields are final and set only by the private constructor, which only bind calls
     * after every lookup returned non-null, so none of them is ever null.
     */
    public final LinearLayout actionContainer;

    public final TextView adAdvertiser;

    public final ImageView adAppIcon;

    public final Button adCallToAction;

    public final ConstraintLayout adLayout;

    public final MaterialCardView iconContainer;

    public final MediaView mediaview;

    public final RatingBar ratingBar;

    public final TextView tvBody;

    public final TextView tvad;

    private NativeViewBinding(NativeAdView rootView, LinearLayout actionContainer,
                              TextView adAdvertiser, ImageView adAppIcon, Button adCallToAction,
                              ConstraintLayout adLayout, MaterialCardView iconContainer,
                              MediaView mediaview, RatingBar ratingBar, TextView tvBody,
                              TextView tvad) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.adAdvertiser = adAdvertiser;
        this.adAppIcon = adAppIcon;
        this.adCallToAction = adCallToAction;
        this.adLayout = adLayout;
        this.iconContainer = iconContainer;
        this.mediaview = mediaview;
        this.ratingBar = ratingBar;
        this.tvBody = tvBody;
        this.tvad = tvad;
    }

    @Override
    public NativeAdView getRoot() {
        return rootView;
    }

    /**
     * Inflate native view binding.
     *
     * @param inflater the inflater
     * @return the native view binding
     */
    public static NativeViewBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build LayoutParams from, so the root's
        // layout_ attributes from the XML are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate native view binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the native view binding
     */
    public static NativeViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // The parent is passed only so the inflater can create matching LayoutParams; attaching is
        // done by hand below, so attachToParent true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.native_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind native view binding.
     *
     * @param rootView the root view
     * @return the native view binding
     */
    public static NativeViewBinding bind(View rootView) {
        // id lives outside the labeled block and is reassigned before each lookup, so after any
        // break it still holds the resource id of the view that was not found.
        int id;
        missingId:
        {
            // findChildViewById searches only below rootView, not rootView itself, and the checks
            // run top to bottom, so if both action_container and tv_body are absent the message
            // names action_container.
            id = R.id.action_container;
            // Each typed lookup assumes the layout declares this exact view class; a mismatch throws
            // ClassCastException, not the missing-view exception.
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }
            id = R.id.ad_advertiser;
            TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
            if (adAdvertiser == null) {
                break missingId;
            }
            id = R.id.ad_app_icon;
            ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (adAppIcon == null) {
                break missingId;
            }
            id = R.id.ad_call_to_action;
            Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }
            id = R.id.adLayout;
            ConstraintLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.icon_container;
            MaterialCardView iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }
            id = R.id.mediaview;
            MediaView mediaview = ViewBindings.findChildViewById(rootView, id);
            if (mediaview == null) {
                break missingId;
            }
            id = R.id.rating_bar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = R.id.tv_body;
            TextView tvBody = ViewBindings.findChildViewById(rootView, id);
            if (tvBody == null) {
                break missingId;
            }
            id = R.id.tvad;
            TextView tvad = ViewBindings.findChildViewById(rootView, id);
            if (tvad == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeeded; a layout whose root is not a
            // NativeAdView fails here with ClassCastException.
            return new NativeViewBinding((NativeAdView) rootView, actionContainer, adAdvertiser,
                    adAppIcon, adCallToAction, adLayout, iconContainer, mediaview, ratingBar,
                    tvBody, tvad);
        }
        // getResourceName returns the full package:type/entry form, so a missing tvad yields a
        // message ending in id/tvad.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
