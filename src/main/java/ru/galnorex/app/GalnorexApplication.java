/*
 * Declares the application class, adding nothing to the platform default.
 */
package ru.galnorex.app;

import android.app.Application;

public final class GalnorexApplication extends Application {}
