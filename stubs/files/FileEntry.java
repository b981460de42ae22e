// Stand-in for a captured local's holder (kotlin's Ref.ObjectRef) under its decompiled name.
package files;

public final class FileEntry {
}
