/*
 * Tells the data binding library which generated binding class belongs to each of nine layouts.
 * The static table maps each layout resource id to a local key from 1 to 9; getDataBinder looks
 * the id up, checks the root view's tag against the expected layout tag, and builds the matching
 * Impl class. Layouts missing from the table give null, and collectDependencies names two further
 * mappers, the base adapters and the setting module's, for the library to combine with this one.
 */
package com.ralrobex.pic_toolslibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yinhe.qingbiantong.R;

import databinding.ActivityAboutToolBindingImpl;
import databinding.ActivityPicToolsMainBindingImpl;
import databinding.ActivityPicToolsSettingBindingImpl;
import databinding.ActivityPictureCompressBindingImpl;
import databinding.ActivityPictureLowpolyBindingImpl;
import databinding.ActivityPicturePixelBindingImpl;
import databinding.ActivityPictureSketchBindingImpl;
import databinding.ActivityPictureTextBindingImpl;
import databinding.TitleBarToolBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Capacity 9 matches the nine entries below. Keys are R.layout ids and values are the case
     * labels in getDataBinder; no value is 0 because SparseIntArray.get returns 0 for a missing
     * key.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        layoutIds.put(R.layout.activity_about_tool, 1);
        layoutIds.put(R.layout.activity_pic_tools_main, 2);
        layoutIds.put(R.layout.activity_pic_tools_setting, 3);
        layoutIds.put(R.layout.activity_picture_compress, 4);
        layoutIds.put(R.layout.activity_picture_lowpoly, 5);
        layoutIds.put(R.layout.activity_picture_pixel, 6);
        layoutIds.put(R.layout.activity_picture_sketch, 7);
        layoutIds.put(R.layout.activity_picture_text, 8);
        layoutIds.put(R.layout.title_bar_tool, 9);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 fits the two mappers added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ralrobex.setting.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A result of 0 means the layout is not one of the nine, so the method skips to returning
        // null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is checked before the switch, so a tagless view fails with RuntimeException
            // whenever the layout is known.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                // Each case accepts only the tag of its own layout ending in _0, e.g.
                // activity_picture_pixel maps to 6, which needs tag
                // "layout/activity_picture_pixel_0"; any other tag raises IllegalArgumentException
                // naming the layout and the tag received.
                case  1:
                    if ("layout/activity_about_tool_0".equals(tag)) {
                        return new ActivityAboutToolBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about_tool is invalid. Received: " + tag);
                case  2:
                    if ("layout/activity_pic_tools_main_0".equals(tag)) {
                        return new ActivityPicToolsMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pic_tools_main is invalid. Received: " + tag);
                case  3:
                    if ("layout/activity_pic_tools_setting_0".equals(tag)) {
                        return new ActivityPicToolsSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pic_tools_setting is invalid. Received: " + tag);
                case  4:
                    if ("layout/activity_picture_compress_0".equals(tag)) {
                        return new ActivityPictureCompressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_picture_compress is invalid. Received: " + tag);
                case  5:
                    if ("layout/activity_picture_lowpoly_0".equals(tag)) {
                        return new ActivityPictureLowpolyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_picture_lowpoly is invalid. Received: " + tag);
                case  6:
                    if ("layout/activity_picture_pixel_0".equals(tag)) {
                        return new ActivityPicturePixelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_picture_pixel is invalid. Received: " + tag);
                case  7:
                    if ("layout/activity_picture_sketch_0".equals(tag)) {
                        return new ActivityPictureSketchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_picture_sketch is invalid. Received: " + tag);
                case  8:
                    if ("layout/activity_picture_text_0".equals(tag)) {
                        return new ActivityPictureTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_picture_text is invalid. Received: " + tag);
                case  9:
                    if ("layout/title_bar_tool_0".equals(tag)) {
                        return new TitleBarToolBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for title_bar_tool is invalid. Received: " + tag);
            }
        }
        // Reached only for layouts not in the table; every known layout either returns a binding
        // or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays give null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; for a known layout a missing tag throws, and
            // otherwise null is returned whether the layout is known or not.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
