/*
 * Matches lines against a Perl5 regular expression compiled once with the owner's compiler, adding
 * CASE_INSENSITIVE_MASK when asked. A MalformedPatternException becomes InvalidPatternException.
 * One Perl5Matcher and one PatternMatcherInput are reused for every line.
 */
package com.vallaren.format;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

class RegexLineMatcher implements LineMatcher {
    private Pattern pattern;
    private PatternMatcher matcher;
    private PatternMatcherInput input;
    private final GrepSearcher owner;

    public RegexLineMatcher(GrepSearcher owner, String pattern, boolean caseInsensitive) throws InvalidPatternException {
        this.owner = owner;
        try {
            if (caseInsensitive) this.pattern = GrepSearcher.getCompiler(owner).compile(pattern, Perl5Compiler.CASE_INSENSITIVE_MASK);
            else this.pattern = GrepSearcher.getCompiler(owner).compile(pattern);
        } catch (MalformedPatternException e) {
            throw new InvalidPatternException();
        }
        this.matcher = new Perl5Matcher();
        this.input = new PatternMatcherInput("");
    }
    /**
     * setInput repoints the shared input at the given range, and contains succeeds when the
     * pattern occurs anywhere inside it, not only when it spans the whole range.
     */
    public boolean matches(char[] line, int offset, int pos) {
        this.input.setInput(line, offset, pos);
        return this.matcher.contains(this.input, this.pattern);
    }
}
