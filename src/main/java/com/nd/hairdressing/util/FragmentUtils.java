/*
 * Adds a fragment to a FragmentManager by class and tag. The fragment is created by reflection
 * only when none with that tag is already attached. The transaction adds it without a container
 * id, so it is not placed into any view group.
 */
package com.nd.hairdressing.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtils {

	/**
	 * Uses the activity's support fragment manager and passes no arguments.
	 */
	public static void addFragment(FragmentActivity activity,
			Class<? extends Fragment> cls,
			String tag) {
		addFragment(activity.getSupportFragmentManager(), cls, null, tag);
	}

    /**
     * 将Fragment 添加到Acitivity中
     *
     * @param fragmentManager
     */
    public static void addFragment(FragmentManager fragmentManager, Class<? extends Fragment> cls,
            Bundle args,
            String tag) {
        // Runs pending transactions first, so a fragment committed earlier but not yet executed is
        // found by tag and not added twice.
        fragmentManager.executePendingTransactions();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // An existing fragment with the same tag wins, and cls and args are then ignored.
        if (fragment != null) {
            return;
        }
        if (fragment == null) try {
            // cls needs a public no-argument constructor. If instantiation fails, fragment stays
            // null and nothing is added.
            fragment = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                transaction.add(fragment,tag);
            }
            // commit can throw IllegalStateException once the activity has saved its state; the
            // catch prints it, and the fragment is not added.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    
}
