package com.torlavel.taraapp;

import android.util.SparseIntArray;

import androidx.databinding.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper for the app module; it delegates to the library's base adapters mapper.
 */
public class DataBinderMapperImpl extends a_2 {
  static {
    new SparseIntArray(0);
  }

  @Override
  public final List a() {
    // Capacity 1 because exactly one dependent mapper is returned.
    ArrayList<a_2> result = new ArrayList<a_2>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
