package nl.syrira.pseudonym.hash;

public interface PseudonymGenerator {

	public static final int LENGTH_PREFIX = 2;

	public static final int LENGTH_GENERATION = 1;

	public static final int LENGTH_TYPE = 1;

	/**
	 * <pre>
	 * Example Implementation:
	 *
	 *	public String generate(PseudonimizationRecordContext pc) {
	 *		StringBuilder sb = new StringBuilder();
	 * 		...
	 * 		return sb.toString();
	 *	}
	 * </pre>
	 *
	 * @param pc the recordContext
	 * @return the pseudonym in the prescribed format.
	 */
	String generate(PseudonimizationRecordContext pc);

}
