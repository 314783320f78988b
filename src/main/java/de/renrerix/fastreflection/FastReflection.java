/*
 * Static helpers that find a declared field, method or constructor by name, make it accessible,
 * and then read, write, invoke or construct with it. Method and constructor lookups build the
 * exact parameter-type list from each argument's runtime class. dumpInstance turns an object into
 * a JSON-like string by walking its declared fields recursively. It hands strings, the listed
 * boxed types and their arrays to dumpDefaultVariable, whose null result means the value must be
 * expanded field by field.
 */
package de.renrerix.fastreflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class FastReflection {

	public static Object getFieldValue(Object instance, String fieldName) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		// getDeclaredField searches only the runtime class itself, so a field inherited from a
		// superclass raises NoSuchFieldException.
		Field field = instance.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(instance);
	}

	public static void setFieldValue(Object instance, String fieldName, Object value) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		Field field = instance.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(instance, value);
	}

	public static Object getStaticFieldValue(Class<?> classType, String fieldName) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		Field field = classType.getDeclaredField(fieldName);
		field.setAccessible(true);
		// The null target only works because the field is expected to be static.
		return field.get(null);
	}

	public static void setStaticFieldValue(Class<?> classType, String fieldName, Object value) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		Field field = classType.getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(null, value);
	}

	public static Object callMethod(Object instance, String methodName, Object... parameters) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Types come from the arguments, so callMethod(obj, "m", 5, "a") looks up m(Integer,
		// String) exactly, and a null argument throws NullPointerException.
		Class<?>[] classList = new Class<?>[parameters.length];
		for(Integer i = 0; i < parameters.length; i++)
			classList[i] = parameters[i].getClass();

		Method method = instance.getClass().getDeclaredMethod(methodName, classList);
		method.setAccessible(true);
		return method.invoke(instance, parameters);
	}

	public static Object callStaticMethod(Class<?> classType, String methodName, Object... parameters) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		Class<?>[] classList = new Class<?>[parameters.length];
		for(Integer i = 0; i < parameters.length; i++)
			classList[i] = parameters[i].getClass();

		Method method = classType.getDeclaredMethod(methodName, classList);
		method.setAccessible(true);
		return method.invoke(null, parameters);
	}
	
	public static Object createInstance(Class<?> classType, Object... parameters) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
		Class<?>[] classList = new Class<?>[parameters.length];
		for(Integer i = 0; i < parameters.length; i++)
			classList[i] = parameters[i].getClass();

		// As with methods, the constructor's declared parameter types must equal the arguments'
		// runtime classes exactly.
		Constructor<?> constructor = classType.getDeclaredConstructor(classList);
		constructor.setAccessible(true);
		return constructor.newInstance(parameters);
	}

	public static String dumpInstance(Object instance) throws IllegalAccessException {

		// For example, the Integer 5 yields {"java.lang.Integer":"5"} and stops the recursion
		// here.
		String content = dumpDefaultVariable(instance);
		if(content != null)
			return "{" + content + "}";

		// A null instance never reaches this point, because dumpDefaultVariable returns "null" for
		// it.
		Field[] fields = instance.getClass().getDeclaredFields();
		String text = "{\"" + instance.getClass().getName() + "\":{";

		for(Integer i = 0; i < fields.length; i++) {
			Field field = fields[i];
			field.setAccessible(true);
			// field.get boxes primitive fields, so an int field recurses as an Integer, and the ",
			// " separator is added only before a following field.
			text += "\"" + field.getName() + "\":" + dumpInstance(field.get(instance)) + (i + 1 < fields.length ? ", " : "");
		}

		text += "}}";
		return text;
	}

	public static String dumpDefaultVariable(Object instance) {
		if(instance == null)
			return "null";

		Class<?> clazz = instance.getClass();
		// Arrays are named by their component type, so an Integer[] {1, 2} becomes
		// "java.lang.Integer[]":[1, 2].
		String text = "\"" + (clazz.isArray() ? clazz.getComponentType() : clazz).getName();

		// These checks compare exact classes, so subclasses, other boxed types and primitive
		// arrays such as int[] all fall through to the null branch.
		if(clazz == Object.class) {
			text += "\":\"" + instance.toString();
		} else if(clazz == Byte.class) {
			text += "\":\"" + instance.toString();
		} else if(clazz == String.class) {
			text += "\":\"" + instance.toString();
		} else if(clazz == Character.class) {
			text += "\":\"" + instance.toString();
		} else if(clazz == Integer.class) {
			text += "\":\"" + instance.toString();
		} else if(clazz == Long.class) {
			text += "\":\"" + instance.toString();
		} else if(clazz == Double.class) {
			text += "\":\"" + instance.toString();
		} else if(clazz == Float.class) {
			text += "\":\"" + instance.toString();
		} else if(clazz == Object[].class) {
			text += "[]\":" + Arrays.toString((Object[]) instance);
		} else if(clazz == Byte[].class) {
			text += "[]\":" + Arrays.toString((Byte[]) instance);
		} else if(clazz == String[].class) {
			text += "[]\":" + Arrays.toString((String[]) instance);
		} else if(clazz == Character[].class) {
			text += "[]\":" + Arrays.toString((Character[]) instance);
		} else if(clazz == Integer[].class) {
			text += "[]\":" + Arrays.toString((Integer[]) instance);
		} else if(clazz == Long[].class) {
			text += "[]\":" + Arrays.toString((Long[]) instance);
		} else if(clazz == Double[].class) {
			text += "[]\":" + Arrays.toString((Double[]) instance);
		} else if(clazz == Float[].class) {
			text += "[]\":" + Arrays.toString((Float[]) instance);
		} else {
			// Null tells dumpInstance that this value needs field-by-field expansion.
			return null;
		}

		// Array text already ends with Arrays.toString's closing bracket and stays unquoted, while
		// scalar values get their closing quote.
		return clazz.isArray() ? text : text + "\"";
	}

}
