package com.vallaren.format;

import com.oroinc.text.regex.MalformedPatternException;
import com.oroinc.text.regex.Pattern;
import com.oroinc.text.regex.PatternMatcher;
import com.oroinc.text.regex.PatternMatcherInput;
import com.oroinc.text.regex.Perl5Compiler;
import com.oroinc.text.regex.Perl5Matcher;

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
    public boolean matches(char[] line, int offset, int pos) {
        this.input.setInput(line, offset, pos);
        return this.matcher.contains(this.input, this.pattern);
    }
}
