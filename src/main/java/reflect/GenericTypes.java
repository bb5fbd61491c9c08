package reflect;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/** Type-argument substitution helper used by FieldInfo; fastjson keeps its counterpart private. */
public class GenericTypes {

    /**
     * Replaces, in place, every entry of types that is one of typeVariables (also inside nested
     * ParameterizedTypes) with the entry of actualTypes at the same position. Returns whether
     * anything was replaced; a null actualTypes or empty typeVariables leaves types unchanged.
     */
    public static boolean substituteTypeArguments(Type[] types, TypeVariable[] typeVariables, Type[] actualTypes) {
        if (actualTypes == null || typeVariables.length == 0) {
            return false;
        }

        boolean changed = false;
        for (int i = 0; i < types.length; ++i) {
            Type type = types[i];
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type[] arguments = parameterizedType.getActualTypeArguments();
                if (substituteTypeArguments(arguments, typeVariables, actualTypes)) {
                    types[i] = new ParameterizedTypeImpl(arguments, parameterizedType.getOwnerType(), parameterizedType.getRawType());
                    changed = true;
                }
            } else if (type instanceof TypeVariable) {
                for (int j = 0; j < typeVariables.length; ++j) {
                    if (type.equals(typeVariables[j])) {
                        types[i] = actualTypes[j];
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }
}
