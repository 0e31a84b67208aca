// Stand-in for the icon-bottom-tab library's page base (cn.pedant.iconbottomtab.BaseFragment): a support Fragment.
package cn.pedant.iconbottomtab;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
