/*
 * Declares an activity that adds nothing to LtbBaseActivity.
 */
package com.weldelia.dodobusapk;

public class SetExpendPassword extends LtbBaseActivity {
}
