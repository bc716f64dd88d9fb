package com.google.gson.jpush.a;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type {@code T}, holding the resolved type, its raw
 * class and its hash code.
 */
public final class a<T> {

    final Class<? super T> rawType;
    final Type type;
    final int hashCode;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter of the generic superclass.
     */
    protected a() {
        Type superclass = getClass().getGenericSuperclass();

        if (superclass instanceof Class) {
            throw new RuntimeException(z);
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;

        this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hashCode = type.hashCode();
    }

    /**
     * Unsafe. Constructs a type literal manually.
     */
    @SuppressWarnings("unchecked")
    private a(Type type) {
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    /**
     * Returns a type literal for {@code type}.
     */
    public static <T> a<T> a(Class<T> type) {
        return new a<T>(type);
    }

    /**
     * Returns a type literal for {@code type}.
     */
    public static a<?> a(Type type) {
        return new a<Object>(type);
    }

    /**
     * Returns the raw (non-generic) type for this type.
     */
    public final Class<? super T> a() {
        return rawType;
    }

    /**
     * Gets underlying {@code Type} instance.
     */
    public final Type b() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof a<?>
                && $Gson$Types.equals(this.type, ((a<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }

    private static final String z;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        // the first char is decoded before the length is checked
        if (length <= 1 || length > position) {
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 69;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 69;
                        break;
                    case 3:
                        key = 9;
                        break;
                    default:
                        key = 87;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (length > position);
        }
        z = new String(chars).intern();
    }
}
