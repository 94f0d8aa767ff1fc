/*
 * Gives every SDK dialog the action-container behavior. Actions go to a listener set from outside,
 * and close maps to dismiss. show and dismiss keep the dialog in the shared container set, so it
 * can be found or closed with the others. The resource-store methods resolve names through the
 * resource loader for the context the dialog was built with.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IResourceStore;
import com.selvora.mobile.ActionContainerSet;

/**
 * Base of the SDK dialogs: a Dialog that is an action container. It joins ActionContainerSet while
 * it is shown.
 */
public abstract class YJBaseDialog extends Dialog implements IActionContainer, IResourceStore {

    /**
     * The context the dialog was built with, used for every resource lookup, and as the activity
     * when it is one.
     */
    protected Context mContext;
    /**
     * Null until setActionListener is called; sendAction drops actions while it is unset.
     */
    protected IActionListener actionListener;
    private IActionContainer parentContainer;

    public YJBaseDialog(Context context) {
        // A missing style gives 0, which keeps the platform's dialog theme.
        super(context, ResLoader.get(context).style("yj_LoginDialog_Transparent"));
        this.mContext = context;
    }

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public Activity getActivity() {
        // With a non-activity context this falls back to the owner activity, which is null unless
        // setOwnerActivity was called.
        return mContext instanceof Activity ? (Activity) mContext : getOwnerActivity();
    }

    @Override
    public IActionContainer getParentContainer() {
        return parentContainer;
    }

    @Override
    public void setParentContainer(IActionContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    @Override
    public void sendAction(int action, Bundle args) {
        if (actionListener != null) {
            actionListener.handleAction(action, this, args);
        }
    }

    /**
     * Ignores every update by default; subclasses override it to react to action answers.
     */
    @Override
    public void notifyDataChanged(int action, Object data) {

    }

    /**
     * -12 for dialogs; fragments give -11 and float menus -13.
     */
    @Override
    public int getType() {
        return -12;
    }

    @Override
    public boolean allowAccess() {
        return false;
    }

    @Override
    public void close() {
        // Goes through dismiss, so closing also removes the dialog from the container set.
        dismiss();
    }

    @Override
    public void show() {
        // Added before super.show, so take can find the dialog while its onCreate runs. add
        // ignores duplicates, so showing again keeps one entry.
        ActionContainerSet.get().add(this);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removed after super.dismiss. closeAll empties the set before calling close, so in that
        // case this remove finds nothing.
        ActionContainerSet.get().remove(this);
    }

    /** {@link ResLoader} */
    @Override
    public final int loadLayout(String resName) {
        // Each lookup calls ResLoader.get for mContext. These methods are final, so every subclass
        // resolves names the same way.
        return ResLoader.get(mContext).layout(resName);
    }

    @Override
    public final int loadId(String resName) {
        return ResLoader.get(mContext).id(resName);
    }

    @Override
    public final int loadDrawable(String resName) {
        return ResLoader.get(mContext).drawable(resName);
    }

    @Override
    public final int loadStyle(String resName) {
        return ResLoader.get(mContext).style(resName);
    }

    @Override
    public final int loadString(String resName) {
        return ResLoader.get(mContext).string(resName);
    }

    @Override
    public final int loadColor(String resName) {
        return ResLoader.get(mContext).color(resName);
    }

    @Override
    public final int loadDimen(String resName) {
        return ResLoader.get(mContext).dimen(resName);
    }

    @Override
    public final int loadAnim(String resName) {
        return ResLoader.get(mContext).anim(resName);
    }

    @Override
    public final String getString(String resName) {
        return ResLoader.get(mContext).getString(resName);
    }
}
