package telnevan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Formats an object as its class name and its instance fields, read by reflection.
 */
public class ObjectFormatter {

    /**
     * For example "AgcSetting[maxGain=20, threshold=100, release=5000]". Static fields are left
     * out; fields of superclasses follow those of the class itself.
     */
    public static String format(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder(object.getClass().getSimpleName()).append('[');
        String separator = "";
        for (Class type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                text.append(separator).append(field.getName()).append('=');
                try {
                    field.setAccessible(true);
                    text.append(field.get(object));
                } catch (RuntimeException | IllegalAccessException ex) {
                    text.append('?');
                }
                separator = ", ";
            }
        }
        return text.append(']').toString();
    }
}
