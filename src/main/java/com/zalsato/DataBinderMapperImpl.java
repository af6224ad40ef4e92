/*
 * Looks up bindings for the app's two data-binding layouts. getDataBinder checks the view's root
 * tag against the layout id and builds the matching binding, and getLayoutId maps a tag back to
 * its layout. An unknown layout gives null or 0, but a known layout whose tag does not match
 * throws IllegalArgumentException.
 */
package com.zalsato;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsato.databinding.ActivityAuthBindingImpl;
import com.zalsato.databinding.RegistrationFragmentBindingImpl;

/**
 * Maps the app's two data-binding layouts to their bindings. A layout's root carries the tag
 * "layout/NAME_0", which mapBindings reads to fill slot 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.activity_auth) {
      if ("layout/activity_auth_0".equals(tag)) {
        return new ActivityAuthBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.registration_fragment) {
      if ("layout/registration_fragment_0".equals(tag)) {
        return new RegistrationFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for registration_fragment is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No multi-root layouts are mapped here, so each such request gets null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_auth_0".equals(tag)) {
      return R.layout.activity_auth;
    }
    if ("layout/registration_fragment_0".equals(tag)) {
      return R.layout.registration_fragment;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only binding id 0, the "_all" entry, has a name here; any other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
