package com.telravio.zara.be.hidelauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher entry: opens the home grid (MainMenu) and finishes.
 */
public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(MainActivity.this, MainMenu.class));
        finish();
    }
}
