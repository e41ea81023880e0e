package com.rensatro.voicerecorder.app.main;

import android.app.Activity;

/** The recorder's own screen, outside this code: here only the screen a paying user reaches. */
public class MainActivity extends Activity {
}
