/*
 * Holds static state shared across screens: the visible-app list, per-row hidden flags, first-run
 * switches and the current hide screen.
 */
package com.telravio.zara.be.hidelauncher;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

public final class Helper
{
    public static int[] hide_is_checked;
    public static Activity hideActivity;
    public static Boolean loading = true;
    public static Boolean LoadingPosition = true;
    public static ArrayList<ApplicationInfo> packages;

}
