/*
 * Adds nothing to the AndroidX Fragment; subclasses get its behavior unchanged.
 */
package app.handlers;

public class BaseFragment extends androidx.fragment.app.Fragment {
}
