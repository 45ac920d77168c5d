package com.fennolia.tech.btctracker.userTrack

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fennolia.tech.btctracker.R

/**
 * The main screen after sign-in: the navigation graph (start: Home) with the bottom navigation
 * bar that reaches Home, the alarm list, a new alarm and the live chat.
 */
class RouteScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.nav_view), navHost.navController)
    }
}
