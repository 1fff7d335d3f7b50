/*
 * Static wrappers that pass their arguments unchanged to the matching UMGameAgent calls, with no
 * checks or conversions; the agent itself is initialised in Larva.onCreate.
 */
package org.cocos2dx.lua;

import com.umeng.analytics.game.UMGameAgent;

public class UMeng {
	
	public static void umengUse(String key,int amount,float price){
		UMGameAgent.use(key, amount, price);
	}
	
	public static void umengBonus(int amount, int source){
		UMGameAgent.bonus(amount, source);
	}
	
	public static void umengBuy(String key,int amount,float price){
		UMGameAgent.buy(key, amount, price);
	}
	
	public static void umengFinishLevel(String level){
		UMGameAgent.finishLevel(level);
	}
	
	public static void umengStartLevel(String level){
		UMGameAgent.startLevel(level);
	}
	
	public static void umengFailLevel(String level){
		UMGameAgent.failLevel(level);
	}
	
	public static void umengSetPlayerLevel(int level){
		UMGameAgent.setPlayerLevel(level);
	}
	
	public static void umengPayForCoin(float cash, float coin, int channel){
		// The coin and item variants reach two different UMGameAgent.pay overloads; the item one
		// adds the key, amount and price.
		UMGameAgent.pay(cash, coin, channel);
	}
	
	public static void umengPayForItem(float cash, String key,int amount,float price, int channel){
		UMGameAgent.pay(cash, key, amount, price, channel);
	}
}
