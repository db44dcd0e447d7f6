/*
 * Base for fragments that build a view, bind a view model, then fill the views in setupViews on
 * the first resume after that view exists. Subclasses supply the layout id, the view model and the
 * setup, and may build the view themselves.
 */
package app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * viewReady is set in onCreateView and cleared once setupViews runs, so resuming again on the
     * same view (say after returning from another screen) skips setup until a new view is made.
     */
    public boolean viewReady = false, pendingSetup = false;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from createCustomView wins; only null falls back to inflating
        // getLayoutId().
        if ((rootView = createCustomView()) == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initViewModel();
        viewReady = true;
        if (pendingSetup) {
            setupViews();
            viewReady = false;
            pendingSetup = false;
        }

        return rootView;
    }

    // setupViews() runs once the view has been created and the fragment resumes
    @Override
    public void onResume() {
        super.onResume();
        pendingSetup = true;
        if (viewReady) {
            setupViews();

            viewReady = false;
            pendingSetup = false;
        }
        pendingSetup = false;
    }

    public abstract int getLayoutId();

    public abstract void initViewModel();

    public abstract void setupViews();

    public View createCustomView() {
        return null;
    }
}
