// Stand-in for the SmileGames SDK (an ad and billing service, not served): an ad's settings.
package com.smilegames.sdk.open;

public class SGADInfo {
}
