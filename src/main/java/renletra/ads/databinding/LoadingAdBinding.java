package renletra.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import renletra.ads.R;

/**
 * The type Loading ad binding.
 */
public final class LoadingAdBinding implements ViewBinding {
    /**
     * The inflated layout's root; bind casts to RelativeLayout, so the layout root must be that
     * type or bind throws ClassCastException.
     */
    private final RelativeLayout rootView;

    public final LottieAnimationView lotieviewAws;

    /**
     * Private: instances come only from bind, which guarantees a non-null animation view.
     */
    private LoadingAdBinding(RelativeLayout rootView, LottieAnimationView lotieviewAws) {
        this.rootView = rootView;
        this.lotieviewAws = lotieviewAws;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate loading ad binding.
     *
     * @param inflater the inflater
     * @return the loading ad binding
     */
    public static LoadingAdBinding inflate(LayoutInflater inflater) {
        // Inflates detached; with a null parent the root's layout params are not resolved against
        // any parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate loading ad binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the loading ad binding
     */
    public static LoadingAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // Always inflates with attach false and adds the view by hand, so bind sees the same root
        // either way. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.loading_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind loading ad binding.
     *
     * @param rootView the root view
     * @return the loading ad binding
     */
    public static LoadingAdBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to one error path, with id still holding
        // the lookup that failed.
        missingId:
        {
            id = R.id.lotieview_aws;
            LottieAnimationView lotieviewAws = ViewBindings.findChildViewById(rootView, id);
            if (lotieviewAws == null) {
                break missingId;
            }
            return new LoadingAdBinding((RelativeLayout) rootView, lotieviewAws);
        }
        // Reports the resource name of the first missing ID rather than the number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
