/*
 * Base dialog for the SDK's screens: it resolves resources by name through ResLoader, takes
 * layouts, sizes and gravity from the YJThemeFactory theme, and requires subclasses to build their
 * view in getContentView. Requests go out through sendAction to the IActionListener, and replies
 * come back through notifyDataChanged, which subclasses override. show registers the dialog in
 * ActionContainerSet and adds it to the activity. Both dismiss and onCancel remove it again and
 * report buttonId to the close listener.
 */
package com.selvora.mobile.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IResourceStore;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.utils.Utils;
import com.selvora.theme.ITheme;
import com.selvora.theme.YJThemeFactory;

public abstract class YJBaseFragment extends DialogFragment implements IActionContainer,IResourceStore {

    @Override
    public boolean allowAccess() {
        return false;
    }

    /**
     * Argument key for choosing the close button: the value -1 picks the left button, and any
     * other value picks the right one.
     */
    public static final String KEY_BUTTON = "IActionContainer.button";

    /**
     * Passed to the close listener as the second argument of onDismiss.
     */
    protected int buttonId = -3;

    private IDismissListener onCloseListener;
    protected IActionListener actionListener;

    private IActionContainer parentContainer;

    /**
     * Filled in the constructor, so an override of getDefaultLayoutParams runs before the
     * subclass's own fields are initialized and must not rely on them.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    public YJBaseFragment() {
        super();
        mLayoutParams = getDefaultLayoutParams();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied only when the theme resource resolves to a positive id; otherwise
        // the DialogFragment default style stays.
        if (getThemeStyle() > 0) {
            setStyle(STYLE_NORMAL,getThemeStyle());
        }
    }

     protected int getThemeStyle() {
        return loadStyle("yj_LoginDialog_Transparent");
	}

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return getContentView(inflater, container, savedInstanceState);
    }

    protected abstract View getContentView(LayoutInflater inflater,
                                           @Nullable ViewGroup container, Bundle savedInstanceState);

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returns true when the YJSDK_LOGO_SHOW metadata is 1, which is also the default. Callers pass
     * !isHideLogo() to showLogo, so by default the logo is hidden and the title shown.
     */
    public boolean isHideLogo() {
        return Utils.getIntFromMateData(getActivity(), "YJSDK_LOGO_SHOW", 1) == 1;
    }

    /**
     * Does nothing when the logo id is 0 or the layout has no such view. Showing the logo hides
     * the title, and hiding it shows the title.
     */
    protected final void showLogo(View contentView, boolean showLogo) {
        int id = getLogoId();
        if (id == 0 || contentView.findViewById(id) == null) {
            return;
        }
        if (showLogo) {
            updateTitle(contentView, id, View.VISIBLE, View.GONE);
        } else {
            updateTitle(contentView, id, View.GONE, View.VISIBLE);
        }
    }

    private void updateTitle(View contentView, int id, int logoVisible, int titleVisible) {
        contentView.findViewById(id).setVisibility(logoVisible);
        int titleId = getTitleId();
        View title = contentView.findViewById(titleId);
        // The title is touched only when its id resolved and the view exists in this layout.
        if (titleId > 0 && title != null) {
            title.setVisibility(titleVisible);
        }
    }

    /**
     * Sets the window's dimAmount: 0 means no dimming behind the dialog, and 1 means fully dark.
     */
    protected void setBackgroundAlpha(float alpha) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = alpha;
        window.setAttributes(params);
    }

    protected void updateWindowGravity() {
        int gravity = getSDKTheme().getFloatViewWindowGravity();
        // A CENTER gravity from the theme leaves the window as it is.
        if (gravity != Gravity.CENTER) {
            getDialog().getWindow().setGravity(gravity);
        }
    }

    protected void resetWindowSize() {

        // Needs at least two entries, with size[0] as width and size[1] as height; null or a
        // shorter array keeps the current window size. The dialog window has to exist, so
        // subclasses call this from onStart.
        int[] size = getSDKTheme().getFloatViewWindowSize();
        if (size != null && size.length > 1) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size[0];
            params.height = size[1];
            window.setAttributes(params);
        }

    }

    protected void applyDialogCompat() {
        Utils.applyDialogCompat(getDialog());
    }

    protected final ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }

    /**
     * 默认的布局样式，子类可以重写它来自定义窗口大小
     */
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        // Used by the constructor unless a subclass overrides it; setViewSize can replace the
        // result later.
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /** {@link ResLoader} */
    @Override
    public final int loadLayout(String resName) { return ResLoader.get(getActivity()).layout(resName);}

    @Override
    public final int loadId(String resName) {return ResLoader.get(getActivity()).id(resName);}

    @Override
    public final int loadDrawable(String resName) {
        return ResLoader.get(getActivity()).drawable(resName);
    }

    @Override
    public final int loadStyle(String resName) {
        return ResLoader.get(getActivity()).style(resName);
    }

    @Override
    public final int loadString(String resName) {
        return ResLoader.get(getActivity()).string(resName);
    }

    @Override
    public final int loadColor(String resName) {
        return ResLoader.get(getActivity()).color(resName);
    }

    @Override
    public final int loadDimen(String resName) {
        return ResLoader.get(getActivity()).dimen(resName);
    }

    @Override
    public final int loadAnim(String resName) {
        return ResLoader.get(getActivity()).anim(resName);
    }

    /** {@link ITheme} */
    protected final ITheme getSDKTheme() {
        // Looked up from YJThemeFactory on every call rather than cached.
        return YJThemeFactory.get();
    }

    /** {@link ResLoader} */
    @Override
    public final String getString(String resName) {
        return ResLoader.get(getActivity()).getString(resName);
    }

    protected final void setTitleText(View contentView, String title) {
        int id = getTitleId();
        if (id > 0 && contentView.findViewById(id) != null) {
            ((TextView) (contentView.findViewById(id))).setText(title);
        }
    }

    /**
     * Callers pass the results of loadString, which are string resource ids resolved through the
     * view's context.
     */
    protected final void setTitleText(View contentView, @StringRes int strResId) {
        setTitleText(contentView,contentView.getContext().getString(strResId));
    }

    /**
     * A value of -1 shows the left button and hides the right one; any other value, such as the
     * common default -2, does the opposite. Both button ids must exist in the inflated layout,
     * because the lookups are used without null checks.
     */
    protected final View getCloseButton(View contentView, int closeBtn) {
        View visibleButton = null;
        if (closeBtn == -1) {
            visibleButton = contentView.findViewById(getLeftButtonId());
            contentView.findViewById(getRightButtonId()).setVisibility(View.GONE);
        } else {
            visibleButton = contentView.findViewById(getRightButtonId());
            contentView.findViewById(getLeftButtonId()).setVisibility(View.GONE);
        }
        visibleButton.setVisibility(View.VISIBLE);
        return visibleButton;
    }

    /**
     * Returns the default when there is no bundle or no such key; a key stored with a null value
     * returns null. The cast is unchecked, so a value of the wrong type fails with
     * ClassCastException where the caller uses it.
     */
    protected final <T> T getArguments(String key, T defaultValue) {
        if (getArguments() != null && getArguments().containsKey(key)) {
            return (T) getArguments().get(key);
        } else {
            return defaultValue;
        }
    }

    protected int getTitleId() {
        return getId("yj_tv_dialog_title");
    }

    protected int getLogoId() {
        return getId("gr_dialog_title_bar_button");
    }

    protected int getLeftButtonId() {return loadId("gr_dialog_title_bar_button_left");}
    protected int getRightButtonId() {return loadId("gr_dialog_title_bar_button_right");}

    /**
     * Any exception from loadId is swallowed and turned into 0, which setTitleText, updateTitle
     * and showLogo treat as "no such view".
     */
    private int getId(String key) {
        int id = 0;
        try {
            id = loadId(key);
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public final void setParentContainer(IActionContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    @Override
    public final IActionContainer getParentContainer() {
        return parentContainer;
    }

    @Override
    public int getType() {
        return -11;
    }

    @Override
    public void notifyDataChanged(int action, Object data) {

    }

    @Override
    public void sendAction(int action, Bundle data) {
        if (actionListener != null) {
            actionListener.handleAction(action, this, data);
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    /**
     * Removes the dialog from ActionContainerSet, then calls the close listener with the dialog
     * and buttonId.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ActionContainerSet.get().remove(this);
        if (onCloseListener != null) {
            onCloseListener.onDismiss(getDialog(), buttonId);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling (the back key) does not pass through dismiss(), so the dialog leaves
        // ActionContainerSet here too.
        super.onCancel(dialog);
        ActionContainerSet.get().remove(this);
        if (onCloseListener != null) {
            onCloseListener.onDismiss(getDialog(), buttonId);
        }
    }

    @Override
    public boolean isShowing() {
        // Returns false before the dialog has been created.
        return getDialog() != null ? getDialog().isShowing() : false;
    }

    protected void addEmptyView(ListView listView) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(loadLayout("yj_layout_empty_view"), null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        // The list must already have a ViewGroup parent; the empty view is added next to it,
        // starts hidden, and ListView switches it on when the adapter is empty.
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    // --- [ 弹窗 ] ---
    public void show(Activity context) {
        // Registers the dialog before the transaction. The fragment tag is the class's simple
        // name, and commitAllowingStateLoss lets this run even after the activity has saved its
        // state.
        if (isAddContainerSet()) {
            ActionContainerSet.get().add(this);
        }
        context.getFragmentManager()
                .beginTransaction()
                .add(this, this.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Subclasses return false to keep the dialog out of ActionContainerSet.
     */
    protected boolean isAddContainerSet() {
        return true;
    }

    public void setCloseListener(IDismissListener closeListener) {
        onCloseListener = closeListener;
    }

    public IDismissListener getCloseListener() {
        return onCloseListener;
    }

}
