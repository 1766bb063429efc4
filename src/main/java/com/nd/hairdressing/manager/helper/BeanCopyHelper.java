package com.nd.hairdressing.manager.helper;

import com.nd.hairdressing.common.base.BaseType;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Reflection-based copier between objects whose fields share names.
 */
public final class BeanCopyHelper {

	/**复制两个类中的所有字段，可以是继承或不继承的关系
	 * @param from 需要赋值的对象
	 * @param to 复制完成的对象
	 */
	public static void copyFields(Object from, Object to) {
		// getDeclaredFields covers only the runtime class of from, so superclass fields are not
		// copied.
		Field[] fields = from.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				Field fromField = fields[i];
				// Throws NoSuchFieldException when to has no field with this name. The catch below
				// skips that field.
				Field toField = findField(to.getClass(), fromField.getName());
				fromField.setAccessible(true);
				toField.setAccessible(true);

				Object obj = fromField.get(from);
				if (obj instanceof Collection) {
					Type calssType = fromField.getGenericType();
					Type toClassType = toField.getGenericType();
					if (calssType == null || toClassType == null) {
						continue;
					}
					// If the target field's type is not parameterized, the collection is not
					// copied at all.
					if (toClassType instanceof ParameterizedType) {
						ParameterizedType pt = (ParameterizedType) toClassType;
						Class<?> actualType = (Class<?>) pt.getActualTypeArguments()[0];
						Collection fromColl = (Collection) obj;
						// A target field declared as List or Collection gets an ArrayList; any other
						// declared type must be a concrete class with a no-arg constructor, and so must
						// each element type other than strings, numbers, booleans and characters, which
						// are added as they are.
						Collection toColl = toField.getType().isAssignableFrom(ArrayList.class) ? new ArrayList() : (Collection) toField.getType().newInstance();
						for (Object item : fromColl) {
							Object toItem;
							if (item instanceof String || item instanceof Number
									|| item instanceof Boolean || item instanceof Character) {
								toItem = item;
							} else {
								toItem = actualType.newInstance();
								copyFields(item, toItem);
							}
							toColl.add(toItem);
						}
						toField.set(to, toColl);
					}
				} else if(obj instanceof BaseType) {
					Object toObj = toField.getType().newInstance();
					copyFields(obj, toObj);
					toField.set(to, toObj);
				} else {
					// Other values, including arrays, are assigned by reference.
					toField.set(to, obj);
				}

				toField.setAccessible(false);
				fromField.setAccessible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**拷贝两个集合中的所有元素
	 * @param from 需要拷贝的集合
	 * @param to 拷贝的目标集合
	 * @param cls 每个元素的泛型类
	 */
	public static void copyCollection(Collection from, Collection to,Class cls){
		for (Object item : from) {
			try {
				// cls needs a no-arg constructor. An item that fails is left out of to.
				Object toItem = cls.newInstance();
				BeanCopyHelper.copyFields(item, toItem);
				to.add(toItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
