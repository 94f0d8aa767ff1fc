/*
 * Resolves a resource name to its integer id, with one method per resource type, while getString
 * returns the string text itself rather than an id.
 */
package com.selvora.game.sdk.base;

/**
 * 按名称查找资源id（见 ResLoader）。
 */
public interface IResourceStore {

    int loadLayout(String resName);

    int loadId(String resName);

    int loadDrawable(String resName);

    int loadStyle(String resName);

    int loadString(String resName);

    int loadColor(String resName);

    int loadDimen(String resName);

    int loadAnim(String resName);

    String getString(String resName);
}
