/*
 * Runs the library on a CSV file, as a caller would: each line becomes a record context, is
 * checked by per-record validators and gets its pseudonyms; whole-run validators report after the
 * last line. Usage: java -cp "target/classes:target/dependency/*" example/Example.java FILE.csv
 * The CSV has a header line; the columns bsn, birthdate, initials, name, gender and sourceref
 * fill the record's named fields, and every column is also kept under its header label.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.syrira.pseudonym.hash.GeneratorConstant;
import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.PseudonimizationRecordContextValidator;
import nl.syrira.pseudonym.hash.PseudonymGenerator;
import nl.syrira.pseudonym.hash.impl.BirthdateField;
import nl.syrira.pseudonym.hash.impl.GenericField;
import nl.syrira.pseudonym.hash.impl.NameField;
import nl.syrira.pseudonym.hash.justifiers.Justifier;
import nl.syrira.pseudonym.hash.justifiers.RightPadJustifier;
import nl.syrira.pseudonym.hash.justifiers.TrimJustifier;
import nl.syrira.pseudonym.hash.sha.GenericSHA3Generator;
import nl.syrira.pseudonym.hash.std.DefaultPseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.std.SingleValueValidator;
import nl.syrira.pseudonym.hash.validation.BirthdateNotAfterSystemTimeValidator;
import nl.syrira.pseudonym.hash.validation.DuplicatesValidator;
import nl.syrira.pseudonym.hash.validation.ElevenProofValidator;
import nl.syrira.pseudonym.hash.validation.LengthValidator;
import nl.syrira.pseudonym.hash.validation.NoRecordsValidator;
import nl.syrira.pseudonym.hash.validation.NotEmptyValidator;
import nl.syrira.pseudonym.hash.validation.ValidationDescription;
import nl.syrira.pseudonym.hash.vws.VWSGenericGenerator;

public class Example {

	public static void main(String[] args) throws Exception {
		List<String> lines = Files.readAllLines(Path.of(args[0]));
		// A limit of -1 keeps trailing empty cells, so a header "bsn,name," gives three labels,
		// the last one empty. Header cells are not trimmed, so a label with surrounding spaces
		// matches no case in read.
		String[] header = lines.get(0).split(",", -1);

		// Each of these is bound by validator(...) to one named label with its own code, 1 to 5.
		// Their results are printed for every record, in this list order.
		List<PseudonimizationRecordContextValidator> recordValidators = List.of(
				validator(new ElevenProofValidator(), PseudonimizationRecordContext.BSN_LABEL, 1, "BSN fails the eleven proof"),
				validator(new NotEmptyValidator(), PseudonimizationRecordContext.BSN_LABEL, 2, "BSN is empty"),
				validator(new NotEmptyValidator(), PseudonimizationRecordContext.Name_LABEL, 3, "name is empty"),
				validator(lengthOf(1), PseudonimizationRecordContext.Initials_LABEL, 4, "initials are not one letter"),
				validator(new BirthdateNotAfterSystemTimeValidator(), PseudonimizationRecordContext.Birthdate_LABEL, 5, "birth date lies in the future"));
		// It gets its label, code 6 and message through validator(...) in runValidators below,
		// which only accepts a SingleValueValidator.
		DuplicatesValidator duplicates = new DuplicatesValidator();
		duplicates.setLowerbound(1);
		// This one gets only a code, with no label and no message.
		NoRecordsValidator noRecords = new NoRecordsValidator();
		noRecords.setCode(7);
		// Whole-run validators see each record at the loop's validate call, but only what
		// afterLastRecord returns for them is printed.
		List<PseudonimizationRecordContextValidator> runValidators = List.of(
				validator(duplicates, PseudonimizationRecordContext.BSN_LABEL, 6, "BSN occurs too often"), noRecords);

		List<PseudonimizationRecordContextValidator> all = new ArrayList<>(recordValidators);
		all.addAll(runValidators);
		// Each validator in both lists gets beforeFirstRecord once before any record is read. The
		// tests likewise call it before validating with RegExpValidator and DigitsOnlyValidator.
		all.forEach(PseudonimizationRecordContextValidator::beforeFirstRecord);

		// LinkedHashMap keeps insertion order, so each record prints its pseudonyms under these
		// names in this order.
		Map<String, PseudonymGenerator> generators = new LinkedHashMap<>();
		generators.put("SHA-256 of BSN", bsnGenerator());
		generators.put("SHA3 of name, birth date, gender", personGenerator());
		generators.put("constant", constantGenerator());

		// Index 0 is the header. i + 1 turns the list index into the one-based file line, so the
		// first data line gets line ID 2.
		for (int i = 1; i < lines.size(); i++) {
			PseudonimizationRecordContext pc = read(header, lines.get(i).split(",", -1), i + 1);
			System.out.println("record " + pc.getPseudonymLineID() + " (" + pc.getSourceRef() + ")");
			// Record validators run before the generators because a failing one can invalidate its
			// value in the context. A generator then gives its empty pseudonym instead of a hash:
			// BSN 123456789 fails the eleven proof, so the SHA-256 generator prints EX-H-BSN-
			// followed by 1 and 31 dashes.
			for (PseudonimizationRecordContextValidator validator : recordValidators) {
				System.out.println("  " + validator + ": " + describe(validator.validate(pc)));
			}
			// The per-record results of the whole-run validators are discarded here.
			runValidators.forEach(validator -> validator.validate(pc));
			// generate may return null, which prints as "null". bsnGenerator avoids that for a
			// missing BSN by turning onlyIfProvided off.
			generators.forEach((name, generator) -> System.out.println("  " + name + ": " + generator.generate(pc)));
		}
		// afterLastRecord is still called on the record validators, so every validator gets it
		// exactly once. These return values are not printed.
		recordValidators.forEach(PseudonimizationRecordContextValidator::afterLastRecord);
		System.out.println("whole run");
		for (PseudonimizationRecordContextValidator validator : runValidators) {
			// Whole-run validators are named by class, not by toString as the record validators
			// are. A null result reads as valid.
			System.out.println("  " + validator.getClass().getSimpleName() + ": " + describe(validator.afterLastRecord()));
		}
	}

	/**
	 * Builds one context per data line. Every column is stored under its header label, and the six
	 * known headers are also passed to the matching named setter.
	 */
	private static PseudonimizationRecordContext read(String[] header, String[] cells, int lineNumber) {
		DefaultPseudonimizationRecordContext pc = new DefaultPseudonimizationRecordContext();
		pc.setPseudonymLineID(String.valueOf(lineNumber));
		for (int c = 0; c < header.length; c++) {
			// A short row gets "" for each missing column. Cells beyond the header's width are
			// ignored.
			String value = c < cells.length ? cells[c].trim() : "";
			pc.setValue(header[c], value);
			// Matching is exact and case-sensitive, so a header such as "Name" reaches no named
			// setter and only fills its labelled value.
			switch (header[c]) {
				case "bsn" -> pc.setBSN(value);
				case "birthdate" -> pc.setBirthdate(value);
				case "initials" -> pc.setInitials(value);
				case "name" -> pc.setName(value);
				case "gender" -> pc.setGender(value);
				case "sourceref" -> pc.setSourceRef(value);
				default -> { }
			}
		}
		return pc;
	}

	/**
	 * The tests show that LengthValidator trims before counting, so " a " passes a length of 1.
	 */
	private static LengthValidator lengthOf(int length) {
		LengthValidator validator = new LengthValidator();
		validator.setLength(length);
		// Non-lenient, so a blank initials value is reported. A lenient LengthValidator lets a
		// blank value pass.
		validator.setLenient(false);
		return validator;
	}

	/**
	 * Uses the label both as label and as field name, and sets the code and message carried by a
	 * failing result's ValidationDescription. It returns the same instance so it can be used
	 * inline.
	 */
	private static SingleValueValidator validator(SingleValueValidator validator, String label, int code, String message) {
		validator.setLabel(label);
		validator.setFieldName(label);
		validator.setCode(code);
		validator.setErrorMessage(message);
		return validator;
	}

	/**
	 * A validator returns null for a valid record. Otherwise the description carries the code, the
	 * message and the offending content.
	 */
	private static String describe(ValidationDescription result) {
		return result == null
				? "valid"
				: "code " + result.getCode() + ", " + result.getErrorMsg() + " ('" + result.getContent() + "')";
	}

	/**
	 * Builds the SHA-256 generator over the trimmed BSN. Its result is EX-H-BSN- plus 32 Base64
	 * characters for 24 bytes: a 3-byte header, 16 hash bytes and a 5-byte checksum, the layout
	 * GeneratorTest.expected rebuilds.
	 */
	private static PseudonymGenerator bsnGenerator() throws Exception {
		GenericField bsn = field(new GenericField(), PseudonimizationRecordContext.BSN_LABEL, new TrimJustifier());
		VWSGenericGenerator generator = new VWSGenericGenerator();
		generator.setLabels(List.of(bsn));
		generator.setCustomer("EX");
		generator.setPdKind("BSN");
		// The ttpId fills the last two header bytes after a leading 1, so 1 gives bytes 1, 0, 1.
		// The tests show 258 giving 1, 1, 2.
		generator.setTtpId((short) 1);
		// With this off, a record without a BSN gets the empty pseudonym instead of null.
		generator.setOnlyIfProvided(false);
		// This call must come after all setters because it checks the configuration. For example,
		// GeneratorConstant throws IllegalStateException here for a two-letter type.
		generator.afterPropertiesSet();
		return generator;
	}

	private static PseudonymGenerator personGenerator() throws Exception {
		// NameField normalises the name using the record's gender before this padding, so " van
		// der Berg" with gender M becomes BERG plus four spaces. Padding never shortens a longer
		// name.
		GenericField name = field(new NameField(), PseudonimizationRecordContext.Name_LABEL, new RightPadJustifier(8, " "));
		GenericField gender = field(new GenericField(), PseudonimizationRecordContext.Gender_LABEL, new TrimJustifier());
		GenericSHA3Generator generator = new GenericSHA3Generator();
		// BirthdateField needs no label because it reads the built-in birth date label. Gender is
		// read by NameField as well as hashed here.
		generator.setLabels(List.of(name, new BirthdateField(), gender));
		generator.setCustomer("EX");
		generator.setPdKind("PER");
		generator.setTtpId((short) 1);
		// Unlike bsnGenerator, this one gets a sector salt.
		generator.setSectorSalt("example-sector");
		generator.afterPropertiesSet();
		return generator;
	}

	/**
	 * Builds a generator that gives EX, 1, type C and the output joined,
	 * "EX1CCONSTANT-PSEUDONYM-OF-THE-RU", for a record whose SYRIRA pseudonym type is enabled. The
	 * type must be one character.
	 */
	private static PseudonymGenerator constantGenerator() throws Exception {
		GeneratorConstant generator = new GeneratorConstant();
		generator.setPrefix("EX");
		generator.setType("C");
		generator.setOutput("CONSTANT-PSEUDONYM-OF-THE-RU");
		generator.afterPropertiesSet();
		return generator;
	}

	/**
	 * Takes a GenericField so that NameField can be passed too. The single justifier runs after
	 * NameField's own normalisation.
	 */
	private static GenericField field(GenericField field, String label, Justifier justifier) {
		field.setLabel(label);
		field.setManipulators(List.of(justifier));
		return field;
	}
}
