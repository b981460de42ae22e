// Kind-dispatch lazy initializer: kind 0 the image loader's HTTP call factory; kinds 10-12 the API models' child serializers (10, 11 CycleResponse's commands and string list, 12 PairRequest's map).
package c3;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import player.api.model.PlayerCommandSerializer;

public final class d_2 implements Function0 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new OkHttpClient();
            case 10:
                return new h5.d_2(PlayerCommandSerializer.INSTANCE);
            case 11:
                return new h5.d_2(h5.a1_2.a);
            case 12:
                return new d5.Adapter(kotlinx.serialization.builtins.BuiltinSerializersKt.MapSerializer(h5.a1_2.a, h5.a1_2.a));
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
