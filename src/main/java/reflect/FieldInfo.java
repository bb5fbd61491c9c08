/*
 * Describes one JSON-mapped property of a class: its name, the field or method used to reach it,
 * its resolved value type, annotation settings and a 64-bit name hash. The first constructor wraps
 * a bare field. The second takes a getter or setter plus an optional field and JSONField
 * annotations, and derives the value class from the method signature or field. It resolves type
 * variables against the concrete type being mapped, through resolveType or a walk up the
 * superclass chain. getValue and setValue then read and write through the accessor chosen here,
 * and compareTo sorts by ordinal, then name.
 */
package reflect;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class FieldInfo implements Comparable {
    public final Field field;
    public final Method method;
    public final String name;

    public final Class    declaringClass;
    public final Class    valueClass;
    public final Type     valueType;

    /**
     * Depends only on the name's characters, so equal names give equal hashes; each constructor
     * computes it.
     */
    public final long nameHash;

    public final boolean isEnumType;

    /**
     * The primary sort key in compareOrder; lower values sort first.
     */
    private int            ordinal;
    public final int       features;
    public final String    format;
    public final String[]  alternateNames;
    private final JSONField methodAnnotation;
    private final JSONField fieldAnnotation;

    /**
     * When true, getValue reads the field directly rather than calling method.
     */
    public final boolean hasField;
    /**
     * True when the method is not a one-parameter setter, or, when there is no method, when the
     * field is final; the first constructor sets it to false.
     */
    public final boolean isFinal;
    public final boolean isTransient;

    /**
     * Field-only form: method stays null, so getValue and setValue both go through field, and no
     * annotation, format or alternate names are recorded.
     */
    public FieldInfo(String name,
                     Class declaringClass,
                     Class fieldClass,
                     Type fieldType,
                     Field field,
                     int ordinal,
                     int serialzeFeatures) {
        this.name = name;
        this.declaringClass = declaringClass;
        this.valueClass = fieldClass;
        this.valueType = fieldType;
        this.method = null;
        this.field = field;
        this.ordinal = ordinal;
        this.features = serialzeFeatures;

        // An enum class assignable to JSONAware is not flagged as an enum type.
        this.isEnumType = fieldClass.isEnum()
                && !com.alibaba.fastjson.JSONAware.class.isAssignableFrom(fieldClass);
        this.fieldAnnotation = null;
        this.methodAnnotation = null;

        if (field != null) {
            int modifiers = field.getModifiers();
            hasField = true;
            // Only the transient bit is taken from the modifiers here; isFinal is set to false
            // below whatever the field's final modifier.
            isTransient = Modifier.isTransient(modifiers);
        } else {
            hasField = false;
            isTransient = false;
        }
        isFinal = false;

        // 64-bit FNV-1a hash of the name
        long BASIC = 0xcbf29ce484222325L;
        long PRIME = 0x100000001b3L;

        long hash = BASIC;
        // Hashes UTF-16 chars, not bytes, and the multiply wraps modulo 2^64; an empty name leaves
        // the starting basis as the hash.
        for (int i = 0; i < name.length(); ++i) {
            char ch = name.charAt(i);
            hash ^= ch;
            hash *= PRIME;
        }
        nameHash = hash;

        format = null;
        alternateNames = new String[0];
    }

    /**
     * Substitutes type variables in fieldType with the actual arguments known from currentType or
     * from clazz's generic superclass. With no clazz or currentType, or nothing to substitute, the
     * same fieldType object comes back, which callers test by identity.
     */
    public static Type resolveType(Class clazz, Type currentType, Type fieldType) {
        if (clazz == null || currentType == null) {
            return fieldType;
        }

        if (fieldType instanceof GenericArrayType) {
            GenericArrayType array = (GenericArrayType) fieldType;
            Type componentType = array.getGenericComponentType();
            Type componentTypeNew = resolveType(clazz, currentType, componentType);
            // For a generic array whose component resolved, such as T[] with T bound to String,
            // the result is the plain array class String[].class.
            if (componentType != componentTypeNew) {
                Class arrayClass = Array.newInstance(TypeUtils.getClass(componentTypeNew), 0).getClass();

                return arrayClass;
            }
            return fieldType;
        }

        // Past the array case, resolution goes further only when TypeUtils treats currentType as a
        // generic parameter type.
        if (!(TypeUtils.isGenericParamType(currentType))) {
            return fieldType;
        }

        if (fieldType instanceof TypeVariable) {
            // Assumes getGenericParamType yields a ParameterizedType. Variables match by name only.
            // With no match the method falls through and returns fieldType.
            ParameterizedType paramType = (ParameterizedType) TypeUtils.getGenericParamType(currentType);

            Class<?> objectClass = TypeUtils.getClass(paramType);

            TypeVariable typeVar = (TypeVariable) fieldType;
            for (int i = 0; i < objectClass.getTypeParameters().length; ++i) {
                if (objectClass.getTypeParameters()[i].getName().equals(typeVar.getName())) {
                    return paramType.getActualTypeArguments()[i];
                }
            }
        }

        if (fieldType instanceof ParameterizedType) {
            ParameterizedType parameterizedFieldType = (ParameterizedType) fieldType;
            Type[] arguments = parameterizedFieldType.getActualTypeArguments();

            boolean changed = false;

            // Type variables come from clazz when currentType is itself parameterized, and
            // otherwise from the superclass whose generic form supplies the arguments. With
            // neither, the loop below does not run.
            ParameterizedType parentParameterizedType = null;
            TypeVariable[] typeVariables = null;
            if (currentType instanceof ParameterizedType) {
                parentParameterizedType = (ParameterizedType) currentType;
                typeVariables = clazz.getTypeParameters();
            } else if (clazz.getGenericSuperclass() instanceof ParameterizedType) {
                parentParameterizedType = (ParameterizedType) clazz.getGenericSuperclass();
                typeVariables = clazz.getSuperclass().getTypeParameters();
            }

            Type[] parentArguments = null;
            for (int j = 0; j < arguments.length && parentParameterizedType != null; ++j) {
                Type argument = arguments[j];
                // Only top-level arguments are replaced: List<T> with T bound to String becomes
                // List<String>, but a nested List<List<T>> keeps its inner T.
                if (argument instanceof TypeVariable) {
                    TypeVariable typeVar = (TypeVariable) argument;
                    for (int k = 0; k < typeVariables.length; ++k) {
                        if (typeVariables[k].getName().equals(typeVar.getName())) {
                            if (parentArguments == null) {
                                parentArguments = parentParameterizedType.getActualTypeArguments();
                            }

                            arguments[j] = parentArguments[k];
                            changed = true;
                        }
                    }
                }
            }

            if (changed) {
                // Rebuilt around the substituted arguments, with the same owner and raw type.
                Type fieldTypeNew = new ParameterizedTypeImpl(arguments, parameterizedFieldType.getOwnerType(), parameterizedFieldType.getRawType());

                return fieldTypeNew;
            }
        }

        return fieldType;
    }

    /**
     * Orders by ordinal, then by name: ordinal 1 sorts before 2, and with equal ordinals "age"
     * sorts before "name".
     */
    public int compareOrder(FieldInfo o) {
        if (this.ordinal < o.ordinal) {
            return -1;
        }

        if (this.ordinal > o.ordinal) {
            return 1;
        }

        return this.name.compareTo(o.name);
    }

    /**
     * Same order means the identical object, or an equal ordinal and an equal name.
     */
    public boolean sameOrder(FieldInfo o) {
        if (o == this) {
            return true;
        }

        return compareOrder(o) == 0;
    }

    public Object getValue(Object object)
            throws IllegalAccessException, InvocationTargetException {
        // When hasField is false, the getter is invoked with no arguments.
        if (hasField) {
            return field.get(object);
        }
        return method.invoke(object, null);
    }

    public int compareTo(Object obj) {
        return this.compareOrder((FieldInfo) obj);
    }

    public JSONField getAnnotation() {
        // An annotation on the field takes precedence over one on the method.
        if (fieldAnnotation != null) {
            return fieldAnnotation;
        }

        return methodAnnotation;
    }

    public void setValue(Object object, Object value)
            throws IllegalAccessException, InvocationTargetException {
        // Writes prefer the method whenever one exists, unlike getValue, which prefers the field
        // when hasField is true.
        if (method != null) {
            method.invoke(object, new Object[]{value});
        } else {
            field.set(object, value);
        }
    }

    public String toString() {
        return this.name;
    }

    /**
     * Method-based form: method may be a one-parameter setter or a no-parameter getter, and field
     * and the annotations may be null. clazz and type are the concrete class and type being
     * mapped, used to resolve type variables. Passing false for useGenericType keeps only raw
     * classes.
     */
    public FieldInfo(String name,
                     Method method,
                     Field field,
                     Class clazz,
                     Type type,
                     int ordinal,
                     int features,
                     JSONField methodAnnotation,
                     JSONField fieldAnnotation,
                     boolean useGenericType) {
        this.name = name;
        this.method = method;
        this.field = field;
        this.ordinal = ordinal;

        this.methodAnnotation = methodAnnotation;
        this.fieldAnnotation = fieldAnnotation;

        this.features = features;

        JSONField a = this.getAnnotation();
        String strFormat = null;
        if (a != null) {
            strFormat = a.format();
            // A blank or whitespace-only format is stored as null.
            if (strFormat.trim().length() == 0) {
                strFormat = null;
            }
            alternateNames = a.alternateNames();
        } else {
            alternateNames = new String[0];
        }
        this.format = strFormat;

        if (field != null) {
            int modifiers = field.getModifiers();
            // The field is read directly when there is no method, or when the field is public and
            // the getter returns exactly the field's type. A public String field with a String
            // getter qualifies; a private one does not.
            hasField = method == null || (modifiers & Modifier.PUBLIC) != 0 && method.getReturnType() == field.getType();

            isTransient = (modifiers & Modifier.TRANSIENT) != 0;
        } else {
            hasField = false;
            isTransient = false;
        }

        // 64-bit FNV-1a hash of the name
        long BASIC = 0xcbf29ce484222325L;
        long PRIME = 0x100000001b3L;

        long hash = BASIC;
        for (int i = 0; i < name.length(); ++i) {
            char ch = name.charAt(i);
            hash ^= ch;
            hash *= PRIME;
        }
        nameHash = hash;

        Class<?> fieldClass;
        Type fieldType;
        if (method != null) {
            Class[] types = method.getParameterTypes();
            // One parameter marks a setter, and its parameter type is the value class. Generics
            // are kept only for types other than primitives, String and Class, and only when
            // useGenericType is set.
            if (types.length == 1) {
                fieldClass = types[0];
                if (fieldClass != Class.class
                        && fieldClass != String.class
                        && !fieldClass.isPrimitive()
                        && useGenericType) {
                    fieldType = method.getGenericParameterTypes()[0];
                } else {
                    fieldType = fieldClass;
                }
                isFinal = false;
            } else {
                // Otherwise the method is treated as a getter, and its return type gives the value
                // class.
                fieldClass = method.getReturnType();
                if (fieldClass != Class.class && useGenericType) {
                    fieldType = method.getGenericReturnType();
                } else {
                    fieldType = fieldClass;
                }
                isFinal = true;
            }

            declaringClass = method.getDeclaringClass();
        } else {
            fieldClass = field.getType();
            // Enums, Strings and primitives stay raw even when useGenericType is set.
            if (!fieldClass.isPrimitive()
                    && fieldClass != String.class
                    && !fieldClass.isEnum()
                    && useGenericType) {
                fieldType = field.getGenericType();
            } else {
                fieldType = fieldClass;
            }

            declaringClass = field.getDeclaringClass();
            this.isFinal = Modifier.isFinal(field.getModifiers());
        }

        // A field typed by a bare type variable erases to Object; this block recovers the real
        // type by walking from clazz up to declaringClass.
        if (clazz != null && fieldClass == Object.class && fieldType instanceof TypeVariable) {
            TypeVariable tv = (TypeVariable) fieldType;

            Type genericInfoType = type;
            Type resolvedType = null;

            {
                Type[] actualTypes = null;
                if (genericInfoType instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) genericInfoType;
                    actualTypes = parameterizedType.getActualTypeArguments();
                }

                Class<?> current = clazz;
                Type currentType = type;
                while (current != null) {
                    // Stops at the declaring class, or at Object if clazz never reaches it.
                    if (current == Object.class || current == declaringClass) {
                        break;
                    }

                    currentType = current.getGenericSuperclass();
                    if (currentType instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) currentType;
                        Type[] types = parameterizedType.getActualTypeArguments();

                        TypeVariable[] typeVariables = current.getTypeParameters();

                        // Called with the superclass's arguments, current's own type variables and
                        // the arguments known for current; afterwards the superclass arguments
                        // become the known set.
                        GenericTypes.substituteTypeArguments(types, typeVariables, actualTypes);

                        actualTypes = types;
                    }

                    current = current.getSuperclass();
                }

                // Worked case: Base<T> declares the field T value and Sub extends Base<String>.
                // With clazz Sub, the walk collects [String] from Sub's superclass and stops at
                // Base, so T, Base's first type parameter, resolves to String.
                if (actualTypes != null) {
                    TypeVariable[] vars = declaringClass.getTypeParameters();
                    for (int i = 0; i < vars.length; ++i) {
                        TypeVariable var = vars[i];
                        if (tv.equals(var)) {
                            resolvedType = actualTypes[i];
                            break;
                        }
                    }
                }
            }

            if (resolvedType != null) {
                valueType = resolvedType;
                valueClass = TypeUtils.getClass(resolvedType);
                isEnumType = valueClass.isEnum()
                        && !com.alibaba.fastjson.JSONAware.class.isAssignableFrom(valueClass);
                // Returning here skips the resolveType step below; when no type is found, that
                // step still runs.
                return;
            }
        }

        // Any remaining generic type goes through resolveType, using type as the context when
        // given and clazz otherwise.
        if (!(fieldType instanceof Class)) {
            Type genericInfoType = type == null ? clazz : type;
            Type resolvedType = resolveType(clazz, genericInfoType, fieldType);
            if (resolvedType != fieldType) {
                if (resolvedType instanceof ParameterizedType) {
                    fieldClass = TypeUtils.getClass(resolvedType);
                } else if (resolvedType instanceof Class) {
                    fieldClass = TypeUtils.getClass(resolvedType);
                }

                fieldType = resolvedType;
            }
        }

        valueType = fieldType;
        valueClass = fieldClass;
        // Arrays are never flagged as enum types, and neither are enums assignable to JSONAware.
        isEnumType = !fieldClass.isArray()
                && fieldClass.isEnum()
                && !com.alibaba.fastjson.JSONAware.class.isAssignableFrom(fieldClass);
    }
}
