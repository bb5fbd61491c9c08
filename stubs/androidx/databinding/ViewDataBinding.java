// Stand-in for androidx data binding's runtime (not served): a generated binding holds the root view of the layout it binds.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
