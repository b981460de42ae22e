// kotlinx-serialization's PluginGeneratedSerialDescriptor under its renamed name: l = addElement.
package h5;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class q0_2 extends PluginGeneratedSerialDescriptor implements f5.e_2 {
    public q0_2(String serialName, GeneratedSerializer serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }

    public void l(String name, boolean isOptional) {
        addElement(name, isOptional);
    }
}
