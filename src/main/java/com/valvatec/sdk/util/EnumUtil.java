package com.valvatec.sdk.util;

import android.support.annotation.Nullable;

import java.lang.reflect.Field;

public class EnumUtil {
  /**
   * {@link Enum#valueOf( Class, String)} but based on a {@code field} value.
   *
   * @param fieldValue Value to check for on {@code field} for each of the
   * enumClazz values.
   */
  @Nullable public static <T extends Enum<T>> T valueOf(Class<T> enumClazz,
      String field, String fieldValue) {

    // getEnumConstants returns null for non-enum classes, so such a class is rejected up front.
    if (!enumClazz.isEnum()) {
      throw new RuntimeException(enumClazz.toString() + "is not a enum , Please check.");
    }
    try {
      // Only fields declared on the enum itself are found. setAccessible lets private fields be
      // read.
      Field f = enumClazz.getDeclaredField(field);
      f.setAccessible(true);

      for (T constant : enumClazz.getEnumConstants()) {
        Object value = f.get(constant);
        // The first constant whose field equals fieldValue wins. fieldValue must not be null. Null
        // is returned when nothing matches or the field is absent.
        if (fieldValue.equals(value))
          return constant;
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }
}
