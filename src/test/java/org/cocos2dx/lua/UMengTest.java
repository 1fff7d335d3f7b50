/*
 * Calls each UMeng event wrapper once and checks that UMGameAgent saved game state. It does so by
 * forcing a pause, then polling the "um_g_cache" preferences for the level key, which a
 * UMeng.umengStartLevel call should leave behind.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {

	@Test
	public void eventsReachUMGameAgent() throws InterruptedException {
		// The activity gives onPause and getSharedPreferences a context.
		Larva larva = Robolectric.buildActivity(Larva.class).setup().get();
		UMeng.umengSetPlayerLevel(3);
		UMeng.umengUse("potion", 1, 5f);
		UMeng.umengBuy("sword", 1, 20f);
		UMeng.umengBonus(10, 1);
		UMeng.umengPayForCoin(6f, 60f, 21);
		UMeng.umengPayForItem(6f, "shield", 1, 6f, 21);
		UMeng.umengFailLevel("level-1");
		UMeng.umengFinishLevel("level-1");
		UMeng.umengStartLevel("level-2");
		// UMGameAgent saves its game state when the app goes to the background
		UMGameAgent.onPause(larva);
		SharedPreferences cache = larva.getSharedPreferences("um_g_cache", 0);
		// The loop waits at most 50 × 100 ms = 5 s and stops as soon as the key appears.
		for (int i = 0; i < 50 && !cache.contains("stat_game_level"); i++) {
			Thread.sleep(100);
		}
		assertTrue(cache.contains("stat_game_level"));
	}
}
