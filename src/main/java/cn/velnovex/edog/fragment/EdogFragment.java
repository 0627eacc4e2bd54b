package cn.velnovex.edog.fragment;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * The main driving screen (the menu's "navi" tab).
 */
public class EdogFragment extends SherlockFragment {
}
