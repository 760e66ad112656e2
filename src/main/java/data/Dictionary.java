/*
 * Maps words to consecutive integer positions and back, in the order the list gives them, and
 * reads or writes itself whole through an object stream.
 */
package data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Dictionary based on a HashMap
 *
 *
 */
public class Dictionary implements Serializable{
private Map<String,Integer> map1= new HashMap<String, Integer>();
private Map<Integer,String> map2= new HashMap<Integer, String>();
public Dictionary( List<String> d){
	int i=0;
	// A repeated word keeps only its last position in map1, while map2 keeps every position. So
	// for ["a","b","a"] size() is 2.
	for( String s: d){
		map1.put(s, i);
		map2.put(i++, s);
	}
}
public String get(int i){
	return map2.get(i);
}

public Integer get(String s){
	return map1.get(s);
}
int size(){
	return map1.size();
}
/**
 * The copy is sorted alphabetically, not by position.
 */
public TreeSet<String> dictionary(){
	return new TreeSet<String>(map1.keySet());
}
public void save(ObjectOutputStream out) throws IOException{
	out.writeObject(this);
}
public static Dictionary load(ObjectInputStream in) throws IOException, ClassCastException, ClassNotFoundException{
	return (Dictionary) in.readObject();
}
}
