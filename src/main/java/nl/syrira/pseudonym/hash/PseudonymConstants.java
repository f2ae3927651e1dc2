package nl.syrira.pseudonym.hash;

public class PseudonymConstants {

	/** whitespace string with the length of 10 */ 
	public static final String TEN_SPACE_SALT         = "          ";
	
	/** whitespace string with the length of 28 */ 
	public static final String EMPTY_PSEUDONYM        = "                            ";

}
