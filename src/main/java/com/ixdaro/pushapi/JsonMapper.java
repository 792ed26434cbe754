/*
 * Maps JSON text to plain objects and back by reflection over public fields. Reading goes from the
 * string entry points to fromJsonObject, which builds the object with its no-argument constructor
 * and fills each public field through setField; setField sends arrays, collections and nested
 * objects back into arrayFromJson, listFromJson and fromJsonObject. Writing goes through toJson
 * and appendValue, which picks object, array, collection or plain-value writing by runtime class
 * and recurses into nested values. Errors are printed and swallowed, so bad input yields null, a
 * null slot or an unset field rather than an exception.
 */
package com.ixdaro.pushapi;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonMapper {
	/**
	 * Needs an accessible no-argument constructor; interfaces, abstract classes and classes
	 * without one give null after the trace is printed.
	 */
	private static <T> T newInstance(Class<T> cls){
		if (cls == null) return null;
		
		try {
			return cls.newInstance();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isArrayType(Class<?> cls){
    	return cls != null ? cls.isArray() : false;
	}

	public static boolean isBooleanType(Class<?> cls){
		// Covers both boolean and Boolean, since isAssignableFrom on a primitive class is true
		// only for that same primitive.
		return cls != null ? boolean.class.isAssignableFrom(cls) || Boolean.class.isAssignableFrom(cls) : false; 
	}

    public static boolean isCollectionType(Class<?> cls) {
        return cls != null ? (Collection.class.isAssignableFrom(cls)) : false;
    }

    /**
     * A Java null returns true; a JSONObject is checked through JSONObject.NULL.equals instead.
     */
    private static boolean isJsonNull(Object obj) {
        if (obj instanceof JSONObject) {
            return JSONObject.NULL.equals(obj);
        }
        return obj == null;
    }

    public static boolean isNumberType(Class<?> cls) {
        // Any Number subclass counts, so BigDecimal or AtomicInteger fields are handled as simple
        // values too.
        return cls != null ? (byte.class.isAssignableFrom(cls) ||
                short.class.isAssignableFrom(cls) || int.class.isAssignableFrom(cls)
                || long.class.isAssignableFrom(cls) || float.class.isAssignableFrom(cls)
                || double.class.isAssignableFrom(cls) || Number.class.isAssignableFrom(cls)) : false;
    }

	/**
	 * A bean is anything not simple, array or collection, which includes Map and enums; null gives
	 * false.
	 */
	private static boolean isBeanType(Class<?> cls) {
		return cls != null ? !isSimpleType(cls) && !isArrayType(cls) && !isCollectionType(cls) : false; 
	}

    private static boolean isSimpleType(Class<?> cls) {
        return isBooleanType(cls) || isNumberType(cls) || isStringType(cls);
    }

	/**
	 * char and Character count as strings.
	 */
	public static boolean isStringType(Class<?> cls){
		return cls != null ? String.class.isAssignableFrom(cls) ||
			char.class.isAssignableFrom(cls) ||
			Character.class.isAssignableFrom(cls) : false; 
	}

	public static <T> T[] fromJsonArrayString(String jsonText, Class<T> cls){
		// A parse failure leaves jsonArray null, which the check below turns into a null result.
		if (cls == null || jsonText == null || jsonText.length() == 0) return null;
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(jsonText);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (isJsonNull(jsonArray)) return null;
		return arrayFromJson(jsonArray, cls);
	}
	
	public static <T> T[] arrayFromJson(JSONArray jsonArray, Class<T> cls){
		if (cls == null || isJsonNull(jsonArray)) return null;
		int count = jsonArray.length();
		// Array.newInstance makes an array of the item class, e.g. cls NotifyItem with three
		// elements gives a NotifyItem[3].
		T[] result = (T[]) Array.newInstance(cls, count);
		for (int ii = 0; ii < count; ++ii){
			try {
				// An element that isn't a JSON object throws here and its slot stays null, so the
				// array keeps the JSON array's length, unlike listFromJson.
				result[ii] = JsonMapper.fromJsonObject(jsonArray.getJSONObject(ii), cls);
			}
	        catch(JSONException e){
	            e.printStackTrace();
	        }
		}
		return result;
	}
	
	public static <T> Collection<T> listFromJsonString(String jsonText, Class<?> collectionType, Class<T> itemType){
		if (collectionType == null || itemType == null || jsonText == null || jsonText.length() == 0) return null;
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(jsonText);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (isJsonNull(jsonArray)) return null;
		return listFromJson(jsonArray, collectionType, itemType);
	}
	
	/**
	 * Bad elements are skipped here, so the result can be shorter than the JSON array. A List,
	 * Collection or Set interface is filled as an ArrayList or a HashSet.
	 */
	public static <T> Collection<T> listFromJson(JSONArray jsonArray, Class<?> collectionType, Class<T> itemType){		
		if (collectionType == null || itemType == null || isJsonNull(jsonArray)) return null;
		// Only interfaces are swapped; a concrete type such as LinkedList is created directly
		// through newInstance.
		if (collectionType.isInterface()) collectionType = Set.class.isAssignableFrom(collectionType) ? HashSet.class : ArrayList.class;
	    Collection<T> result = (Collection<T>) newInstance(collectionType);		
	    for (int ii = 0; ii < jsonArray.length(); ++ii) {
	        T item;
			try {
				// If itemType can't be constructed, fromJsonObject returns null and that null is
				// still added.
				item = JsonMapper.fromJsonObject(jsonArray.getJSONObject(ii), itemType);
	            result.add(item);
			}
	        catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
		return result;
	}

    public static <T> T fromJsonString(String jsonText, Class<T> cls) {
		// Parse errors print and return null; e.g. "[1]" is not an object, so the result is null.
		if (cls == null || jsonText == null || jsonText.length() == 0) return null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isJsonNull(jsonObject)) return null;
        return fromJsonObject(jsonObject, cls);
    }

    public static <T> T fromJsonObject(JSONObject jsonObject, Class<T> cls) {
		if (cls == null || isJsonNull(jsonObject)) return null;
		T obj = newInstance(cls);
		if (obj == null) return null;
		// getFields lists public fields only, inherited ones included; static ones are passed to
		// setField too, unlike in appendObject.
		Field[] fields = cls.getFields();
		for (Field field : fields) {
	        JsonMapper.setField(obj, field, jsonObject);
	    }
		return obj;
	}
	
	//inner implements
	private static void appendValue(JSONStringer js, Object obj){
		// Java null becomes JSON null; toJson(null) gives the text null.
		if (isJsonNull(obj)) {
			try {
				js.value(null);
			}
			catch (JSONException e){
				e.printStackTrace();
			}
			return ;
		}
		
		Class<?> cls = obj.getClass(); 
		// Beans are tested first; isBeanType already excludes arrays and collections, so the final
		// branch receives only strings, numbers and booleans.
		if (isBeanType(cls)){
			appendObject(js, obj);
		}
		else if (isArrayType(cls)){
			appendArray(js, obj);
		}
        else if (isCollectionType(cls)) {
            appendCollection(js, (Collection) obj);
        }
		else {
			try {
				js.value(obj);
			}
	        catch(JSONException e){
	            e.printStackTrace();
	        }
		}
	}
	
	private static void appendArray(JSONStringer js, Object arr){
		try {
			js.array();
			// Array.get boxes primitive elements, so an int[] is written element by element as
			// numbers.
			for (int ii = 0; ii < Array.getLength(arr); ++ii){
				appendValue(js, Array.get(arr, ii));
			}
			js.endArray();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

    private static void appendCollection(JSONStringer js, Collection<?> collection) {
        try {
            js.array();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                appendValue(js, item);
            }
            js.endArray();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Writes every public instance field, with null values written as JSON null. Static fields
	 * are left out, so enum constants don't lead into each other.
	 */
	private static void appendObject(JSONStringer js, Object obj){
		try {
			js.object();
			Field[] fields = obj.getClass().getFields();
			for (Field field : fields){
				if (Modifier.isStatic(field.getModifiers())) continue;
				Object value = field.get(obj);
				js.key(field.getName());
				appendValue(js,  value);
			}
			js.endObject();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keys are the exact field names; in every branch a key missing from the JSON leaves the field
	 * at the value the constructor gave it.
	 */
	private static void setField(Object obj, Field field, JSONObject json){
		String key = field.getName();
		Class<?> cls = field.getType();
		try {
	        if (isArrayType(cls)) {
	            // Each element is read as a JSON object of the component type through
	            // arrayFromJson.
	            Class<?> itemType = cls.getComponentType();
	            JSONArray array = json.optJSONArray(key);
	            if (!isJsonNull(array))
	                field.set(obj, arrayFromJson(array, itemType));
	        }
	        else if (isCollectionType(cls)) {
	            Type type = field.getGenericType();
	            Class itemType = null;
	            // The item class comes from the declared type argument, e.g. ArrayList<NotifyItem>
	            // gives NotifyItem; a raw type leaves itemType null, listFromJson then returns
	            // null, and that null is stored.
	            if (type instanceof ParameterizedType) {
	                ParameterizedType params = (ParameterizedType) type;
	                Type[] types = params.getActualTypeArguments();
	                if (types != null && types.length > 0)
	                    itemType = (Class) types[0];
	            }
	            JSONArray array = json.optJSONArray(key);
	            if (!isJsonNull(array))
	                field.set(obj, JsonMapper.listFromJson(array, cls, itemType));
	        }
			else if (isSimpleType(cls)) {
				// opt returns the raw JSON value, which field.set must accept as it is: an Integer
				// fits an int or long field, but 1.5 for an int field throws and the field stays
				// unset.
				Object val = json.opt(key);
				if (val != null){
					field.set(obj, val);
				}
			}
	        else if (isBeanType(cls)) {
	            JSONObject tmp = json.optJSONObject(key);
	            if (!isJsonNull(tmp))
	                field.set(obj, JsonMapper.fromJsonObject(tmp, cls));
	        }
	        else {
	            throw new Exception("unknow type!");
	        }
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String toJson(Object obj){
		// A new stringer for each call; e.g. an ArrayList holding one NotifyItem gives a JSON
		// array of one object whose time field is a nested object.
		JSONStringer js = new JSONStringer();
        appendValue(js, obj);
        return js.toString();
	}
}
