/*
 * Holds one validation error as a plain value: code, field, message, the offending content, the
 * source reference and whether the error is fatal. Both constructors end in the seven-argument
 * one. The int constructor stores the line number as text in sourceRef, and getLineNumber parses
 * it back. Only fatal has a setter here; every other field is fixed at construction.
 */
package nl.syrira.pseudonym.hash.std;

import nl.syrira.pseudonym.hash.validation.ValidationDescription;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Simple implementation of the {@link ValidationDescription} interface.
 *
 */
public class ValidationDescriptionImpl implements ValidationDescription
{
        private int code;
        private String field;
        private String errorMsg;
        private String content;
        private String sourceRef;
        private boolean fatal;
        private String additionalSourceRef;

        @Override
        public int getCode()
        {
                return this.code;
        }

        @Override
        public String getContent()
        {
                return this.content;
        }

        @Override
        public String getErrorMsg()
        {
                return this.errorMsg;
        }

        @Override
        public String getField()
        {
                return this.field;
        }

        @Override
        public String getSourceRef()
        {
                return this.sourceRef;
        }
        
        @Override
        public int getLineNumber()
        {
                try
                {
                        return Integer.parseInt(this.sourceRef);
                }
                catch (RuntimeException rte)
                {
                        // geen getal
                        return 0;
                }
        }
        

        @Override
        public void setFatal(final boolean fatal)
        {
                this.fatal = fatal;
        }
        
        @Override
        public boolean isFatal()
        {
                return this.fatal;
        }

        @Override
        public String getAdditionalSourceRef()
        {
                return this.additionalSourceRef;
        }
        
        @Override
        public String toString()
        {
                // Each field goes on its own indented line, with the label before the value. The
                // fatal flag is not part of the output.
                return new ToStringBuilder("\nValidationDesc:")
                                                           .append("\n    code: " + this.code)
                                                           .append("\n    field: " + this.field)
                                                           .append("\n    errorMsg: " + this.errorMsg)
                                                           .append("\n    content: " + this.content)
                                                           .append("\n    sourceRef: " + this.sourceRef)
                                                           .append("\n    additionalSourceRef: " + this.additionalSourceRef)
                                                           .toString();
        }

        /**
         * Create new {@link ValidationDescriptionImpl}
         * 
         * @param code           
         * @param field
         * @param errorMsg
         * @param content
         * @param lineNumber     where this error came from
         */
        public ValidationDescriptionImpl(final int code, final String field, final String errorMsg, final String content, final int lineNumber)
        {
                // Delegates with fatal set to false and no additional source reference. An error
                // built this way is not fatal unless setFatal is called afterwards.
                this(code, field, errorMsg, content, "" + lineNumber, false, null);
        }
        
        /**
         * Create new {@link ValidationDescriptionImpl}
         * 
         * @param code
         * @param field
         * @param errorMsg
         * @param content
         * @param sourceRef
         * @param fatal
         * @param additionalSourceRef
         */
        public ValidationDescriptionImpl(final int code, final String field, final String errorMsg, final String content, final String sourceRef, final boolean fatal, final String additionalSourceRef)
        {
                super();
                this.code = code;
                this.field = field;
                this.errorMsg = errorMsg;
                this.content = content;
                this.sourceRef = sourceRef;
                this.fatal = fatal;
                this.additionalSourceRef = additionalSourceRef;
        }
}
