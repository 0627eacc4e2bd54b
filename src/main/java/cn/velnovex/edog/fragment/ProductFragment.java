package cn.velnovex.edog.fragment;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * The menu's product tab: the recommended apps.
 */
public class ProductFragment extends SherlockFragment {
}
