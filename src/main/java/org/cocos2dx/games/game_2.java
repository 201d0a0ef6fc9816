package org.cocos2dx.games;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity base, beside its resources in R.
 */
public class game_2 extends Cocos2dxActivity {
}
