/*
 * Empty abstract Fragment base extended by ToolFragment and ToolThreeFragment.
 */
package app.setting;

import androidx.fragment.app.Fragment;

public abstract class BaseSettingFragment extends Fragment {
}
