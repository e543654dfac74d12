/*
 * Declares an activity with no layout, fields or overridden methods.
 */
package com.obvedex.jt.retailshopuser.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class TempActivity extends AppCompatActivity {
}
