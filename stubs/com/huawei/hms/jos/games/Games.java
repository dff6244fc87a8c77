// Stand-in for the Huawei SDK (HMS), not the real library: one buoy per activity, and the player
// of the signed-in account.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.Map;
import java.util.WeakHashMap;

public class Games {
    private static final Map<Activity, BuoyClient> buoyClients = new WeakHashMap<>();

    public static BuoyClient getBuoyClient(Activity activity) {
        return buoyClients.computeIfAbsent(activity, key -> new BuoyClient());
    }

    public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId account) {
        return new PlayersClient(account);
    }

    public static class PlayersClient {
        private final AuthHuaweiId account;

        PlayersClient(AuthHuaweiId account) {
            this.account = account;
        }

        public Task<Player> getCurrentPlayer() {
            // Always succeeds, using only the given account, whereas the SDK asks the game service
            // and can fail.
            return new Task<>(new Player(account), null);
        }
    }
}
