/*
 * Sorts commands by type: "set" comes first, "query" comes last, and any other types fall between
 * them in alphabetical order.
 */
package com.example.Command.bean;

import java.util.Comparator;

public class CommandComparator implements Comparator<Command> {

	@Override
	public int compare(Command o1, Command o2) {
		if(o1.getCommand_type().equals(o2.getCommand_type())){
			return 0;
		}
		// If o1 is "query" or o2 is "set", o1 goes after o2.
		if(!o1.getCommand_type().equals("query")
				&& !o2.getCommand_type().equals("set")){
			if(!o1.getCommand_type().equals("set")
					&& !o2.getCommand_type().equals("query")){
				return o1.getCommand_type().compareTo(o2.getCommand_type());
			}else{
				return -1;
			}
		}else{
			return 1;
		}
	}

}
