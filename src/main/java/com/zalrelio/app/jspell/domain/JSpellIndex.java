/*
 * Stores dictionary words in a random-access file laid out as a trie keyed by each word's soundex
 * code, and checks words against it while offering same-sound suggestions. The file holds a
 * 12-character version tag, a 4-byte next-free offset, a ten-slot root node, 32-byte interior
 * nodes with seven digit-indexed children plus a word-list pointer, and variable-length word
 * records chained by next offsets. Words enter through add or build, which descend from the root,
 * append any missing nodes at logicalOffset and persist that offset through writeOffset. Lookups
 * walk the same path through readNode and getNode_D, which keep nodes in in-memory caches. The
 * search taking caps and check flags adds typo, capitalisation and joined-word handling on top of
 * the code-level search.
 */
package com.zalrelio.app.jspell.domain;

import com.zalrelio.core.data.Node;
import com.zalrelio.core.data.Node_D;
import com.zalrelio.core.data.Node_R;
import com.zalrelio.core.data.Node_S;
import com.zalrelio.core.util.Messages;
import com.zalrelio.core.util.OrderedVector;
import com.zalrelio.core.util.Phonetics;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * Interactive suggestion mechanism.
 */

public class JSpellIndex {

    /**
     * Read and written only through getLocked and setLocked; main pairs it with wait and notify on
     * this object to serialise use of the index.
     */
    private boolean         locked = false;
    File                    indexFile;
    /**
     * Every node read and write seeks on this handle, so its file pointer is not preserved between
     * calls; addDataNode relies on where the last write left it.
     */
    RandomAccessFile        jdx;
    /**
     * Set once the root is loaded or a build finishes; close clears it.
     */
    private boolean         indexReady = false;
    /**
     * initIndex writes this at position 0, one byte per character, and its 12-character length
     * fixes where the header ends.
     */
    public final static    String  version = "sndspell1.1\u001a";
    public final static    String  defaultName = "../dict/SNDSPELL.JDX";
    public final static    String  defaultName2 = "./SNDSPELL.JDX";
    String                  indexName;
    /**
     * Java zero-fills the array, so these are 28 zero bytes: the seven 4-byte child slots of a
     * blank interior node, to which newNode adds a zero dataOffset.
     */
    byte[]                  nullNode = new byte[28];
    /**
     * Start of the node area: 12 version characters plus the 4-byte logicalOffset field gives 16.
     * Every node offset is relative to this, so a node at logical offset 40 sits at file position
     * 56.
     */
    public static int       baseOffset = version.length()+4;
    /**
     * Next free position relative to baseOffset, where the next node or word record is appended;
     * it is stored at baseOffset-4 so that a reopened index keeps appending after its last record.
     */
    int                     logicalOffset;
    
    /* Node buffer allows searches to keep from going back to disk too many times */
    Hashtable               nodeBuffer;
    /**
     * Word-record cache keyed by logical offset; unlike nodeBuffer it is bounded by dataBufferCap.
     */
    Hashtable               dataBuffer;
    int                     dataBufferCap = 1000;
    /**
     * When dataBuffer holds dataBufferCap entries, those stamped more than dataBufferLimit
     * accesses before the current bufferNumber are evicted.
     */
    int                     dataBufferLimit = 100;
    float                   buffertime;
    /**
     * Running counter used as the lastAccess stamp of cached word records; it restarts at the
     * survivor count after an eviction.
     */
    int                     bufferNumber = 0;

    /**
     * In-memory copy of the root node at logical offset 0; changes to its slots are written back
     * through updateNode.
     */
    Node_R                  root;
    /**
     * Set when the file could be opened only for reading; the public add checks it, build does
     * not.
     */
    boolean                 readOnly = false;


    /**
     * Lead-in words tried when a token may be two words run together; they are tried in this
     * order, so "their" is tested before "the" and "an" before "a".
     */
    static String[] articles = {"because", "and", "their", "about", "with", "that", "the", "for", "an", "of", "in", "to", "it", "is", "a"};
 
    /**
     * Known typos mapped to corrections; an underscore in a correction joins a multi-word
     * replacement, as "alot" becomes "a_lot".
     */
    static String[][] mistakes = {
    /* Mistake, correction */
        {"abouta","about a"},
        {"aboutit","about_it"},
        {"aboutthe","about_the"},
        {"accordingto","according_to"},
        {"acn","can"},
        {"addtional","additional"},
        {"adn","and"},
        {"afterthe","after_the"},
        {"ahppen","happen"},
        {"ahve","have"},
        {"almots","almost"},
        {"alot","a_lot"},
        {"alwasy","always"},
        {"alwats","always"},
        {"alway","always"},
        {"amde","made"},
        {"Ameria","America"},
        {"amke","make"},
        {"amkes","makes"},
        {"anbd","and"},
        {"andone","and_one"},
        {"andthe","and_the"},
        {"anothe","another"},
        {"approrpiate","appropriate"},
        {"approrpriate","appropriate"},
        {"asdvertising","advertising"},
        {"asthe","as_the"},
        {"atthe","at_the"},
        {"availalbe","available"},
        {"baout","about"},
        {"bcak","back"},
        {"becausea","because_a"},
        {"becauseof","because_of"},
        {"becausethe","because_the"},
        {"becauseyou","because_you"},
        {"boxs","boxes"},
        {"butthe","but_the"},
        {"bve","be"},
        {"calulated","calculated"},
        {"catagory","category"},
        {"chaneg","change"},
        {"chanegs","changes"},
        {"comany","company"},
        {"commadn","command"},
        {"comntain","contain"},
        {"conected","connected"},
        {"coudl","could"},
        {"coudln't","couldn't"},
        {"coudn't","couldn't"},
        {"couldthe","could_the"},
        {"cutsomer","customer"},
        {"cutsomers","customers"},
        {"cxan","can"},
        {"deptartment","department"},
        {"diaplay","display"},
        {"difefrent","different"},
        {"directer","director"},
        {"dispaly","display"},
        {"docuemnt","document"},
        {"documetn","document"},
        {"doens't","doesn't"},
        {"doign","doing"},
        {"efel","feel"},
        {"ehr","her"},
        {"enought","enough"},
        {"esle","else"},
        {"exchagne","exchange"},
        {"exchagnes","exchanges"},
        {"exhcange","exchange"},
        {"exhcanges","exchanges"},
        {"eyt","yet"},
        {"fidn","find"},
        {"finalyl","finally"},
        {"firts","first"},
        {"follwo","follow"},
        {"fora","for_a"},
        {"forthe","for_the"},
        {"foudn","found"},
        {"foward","forward"},
        {"fowards","forwards"},
        {"fromthe","from_the"},
        {"furneral","funeral"},
        {"gettin","getting"},
        {"goign","going"},
        {"hadbeen","had_been"},
        {"hasbeen","has_been"},
        {"havebeen","have_been"},
        {"hearign","hearing"},
        {"hesaid","he_said"},
        {"hewas","he_was"},
        {"hge","he"},
        {"hismelf","himself"},
        {"hte","the"},
        {"htere","there"},
        {"htese","these"},
        {"htey","they"},
        {"hting","thing"},
        {"htink","think"},
        {"htis","this"},
        {"hwich","which"},
        {"ihs","his"},
        {"indecate","indicate"},
        {"indenpendence","independence"},
        {"indenpendent","independent"},
        {"infomation","information"},
        {"insted","instead"},
        {"inteh","in_the"},
        {"interum","interim"},
        {"inthe","in_the"},
        {"inwhich","in_which"},
        {"isthe","is_the"},
        {"itis","it_is"},
        {"ititial","initial"},
        {"itnerest","interest"},
        {"itneresting","interesting"},
        {"itnerests","interests"},
        {"itwas","it_was"},
        {"iwll","will"},
        {"iwth","with"},
        {"jugment","judgment"},
        {"knowlege","knowledge"},
        {"lastyear","last_year"},
        {"learnign","learning"},
        {"libary","library"},
        {"liek","like"},
        {"loev","love"},
        {"lookign","looking"},
        {"morgage","mortgage"},
        {"mroe","more"},
        {"mysefl","myself"},
        {"myu","my"},
        {"negotiaing","negotiating"},
        {"nkow","know"},
        {"nothign","nothing"},
        {"ofits","of_its"},
        {"ofthe","of_the"},
        {"oging","going"},
        {"omre","more"},
        {"oneof","one_of"},
        {"onepoint","one_point"},
        {"onthe","on_the"},
        {"oppotunities","opportunities"},
        {"oppotunity","opportunity"},
        {"outof","out_of"},
        {"overthe","over_the"},
        {"owrk","work"},
        {"owuld","would"},
        {"partof","part_of"},
        {"paymetn","payment"},
        {"paymetns","payments"},
        {"peolpe","people"},
        {"percentof","percent_of"},
        {"percentto","percent_to"},
        {"perhasp","perhaps"},
        {"pleasent","pleasant"},
        {"postition","position"},
        {"presance","presence"},
        {"ptogress","progress"},
        {"puting","putting"},
        {"quater","quarter"},
        {"quaters","quarters"},
        {"quesion","question"},
        {"quesions","questions"},
        {"questiosn","questions"},
        {"quetion","question"},
        {"quetions","questions"},
        {"realyl","really"},
        {"reconize","recognize"},
        {"remeber","remember"},
        {"reommend","recommend"},
        {"resorces","resources"},
        {"reult","result"},
        {"rwite","write"},
        {"saidhe","said_he"},
        {"saidit","said_it"},
        {"saidthat","said_that"},
        {"saidthe","said_the"},
        {"sercumstances","circumstances"},
        {"shesaid","she_said"},
        {"shoudl","should"},
        {"shoudln't","shouldn't"},
        {"showinf","showing"},
        {"somethign","something"},
        {"soudn","sound"},
        {"soudns","sounds"},
        {"stopry","story"},
        {"strentgh","strength"},
        {"struggel","struggle"},
        {"strugle","struggle"},
        {"suprise","surprise"},
        {"suprised","surprised"},
        {"swiming","swimming"},
        {"talkign","talking"},
        {"tghe","the"},
        {"tghis","this"},
        {"thansk","thanks"},
        {"thatthe","that_the"},
        {"thecompany","the_company"},
        {"thefirst","the_first"},
        {"thegovernment","the_government"},
        {"thenew","the_new"},
        {"thesame","the_same"},
        {"thetwo","the_two"},
        {"thgat","that"},
        {"thge","the"},
        {"thigsn","things"},
        {"thisyear","this_year"},
        {"tje","the"},
        {"tjhe","the"},
        {"tothe","to_the"},
        {"towrad","toward"},
        {"transfered","transferred"},
        {"tryed","tried"},
        {"tthe","the"},
        {"udnerstand","understand"},
        {"unessecery","unnecessary"},
        {"UnitedStates","United_States"},
        {"usualyl","usually"},
        {"watn","want"},
        {"willbe","will_be"},
        {"witha","with_a"},
        {"withe","with"},
        {"withthe","with_the"},
        {"wokr","work"},
        {"woudl","would"},
        {"woudln't","wouldn't"},
        {"wouldbe","would_be"},
        {"ytou","you"},
    };
    
    /**
     * Built once when the class loads; search looks it up with the exact token as key.
     */
    protected static Hashtable mistakeHash;
    
    static {
            /* Create the possible mistakes table */
            
            mistakeHash = new Hashtable();
            for(int pos = 0; pos < mistakes.length; pos++) {
            	mistakeHash.put(mistakes[pos][0],mistakes[pos][1]);
            	// Each pair is also stored in its getProper form, so a typo written in that form
            	// is found and yields the correction in the same form.
            	mistakeHash.put(JSpellWordBundle.getProper(mistakes[pos][0]),JSpellWordBundle.getProper(mistakes[pos][1]));
            }

    }

    /**
     * Controls progress logging and word counting in build.
     */
    boolean                 verbose = true;

    /* Constructor */
    /* Open index. If it's not ready, then say so.*/
    public JSpellIndex() {
        // The default path is relative, so which file opens depends on the working directory.
        this(defaultName);
    }

    public JSpellIndex(String filename) {
        for(int i=0;i<10;i++) {
            nullNode[i] = 0x00;
        }
        // Both caches exist before any file access, so readNode and getNode_D also work on an
        // index that build creates later.
        nodeBuffer = new Hashtable(1000);
        dataBuffer = new Hashtable(dataBufferCap);
        
        buffertime = 0;
        indexFile = new File(filename);
        /* If file is there, attempt to read it */
        
        if(indexFile.exists()) {
            try {
                try {
                    // Opening for writing is tried first; if it fails the file is opened read-only
                    // and readOnly makes the public add refuse new words.
                    jdx = new RandomAccessFile(indexFile, "rw");
                } catch(Exception e) {
                    jdx = new RandomAccessFile(indexFile, "r");
                    readOnly = true;
                }
                
                /* Read logical offset */
                jdx.seek(baseOffset-4);
                // Reading the stored offset lets later adds append after the last record instead
                // of overwriting it.
                logicalOffset = jdx.readInt();
                root = new Node_R();
                root.nodeOffset = 0;
                try {
                    /* read root node */
                    jdx.seek(baseOffset);
                    for(int k=0;k<10;k++)
                        root.child[k] = jdx.readInt();
                } catch (Exception e) {  /* index could not be read */
                    e.printStackTrace();
                    Messages.error(e);
                    // An unreadable root ends the process, since every search and add starts from
                    // it.
                    System.exit(-1);
                }
                indexReady = true;
            } catch (Exception e) {
                e.printStackTrace();
                Messages.error(e);
            }
        } else {
                // With no file, jdx and root stay null and indexReady stays false; only build,
                // through initIndex, can create the file then.
                System.out.println("Index is not ready, due to inability to open file");
                indexReady = false;
        }
        if (indexReady) {
            indexName = defaultName;
        }
    }   /* Constructor */

    /* Add a word to the index */
    public final void add(String s) {
        if(!readOnly) {
            // The soundex code decides the trie path; the word itself is stored only in the list
            // at the end of that path.
            String code = Phonetics.soundex(s);
            add(s, code, root);
        } else {
            System.out.println("Invalid attempt to add a word to the dictionary, and the dictionary is 'read-only'.");
        }
    }

    /**
     * Consumes the first code character at the root: its distance from 'A' picks the slot, and the
     * rest of the code continues in the Node_S overload because readNode returns a Node_S.
     */
    private final void add(String s, String code, Node_R n) {
        if(code.length() > 0) {  /* need to add more nodes for this word */
            
            /* Get soundex letter */

            int ndx = (code.charAt(0) - 65);

            if(n.child[ndx] == 0) {
                /* create a link for the next node and save it in the data file */
                /* A simple marker of 0 means that there is no next node */
                n.child[ndx] = logicalOffset;
                newNode(n.child[ndx]);
                updateNode(n, ndx);
            }
            /* recurse with new node */
            add(s, code.substring(1), readNode(n.child[ndx]));
        } else { // we have reached the last node, so write it out
            // Reached only when the code is empty; the root holds no word list, so only its slots
            // are rewritten.
            updateNode(n);
        }
    }

    /* Add word */
    private final void add(String s, String code, Node_S n) {
        if(code.length() > 0) {  /* need to add more nodes for this word */

            // Remaining code characters are digits, and '0' to '6' select one of seven child
            // slots. For code C53 the root consumes C, this overload takes slot 5 and then slot 3,
            // and the word is listed at the node reached by 3.
            int ndx = (code.charAt(0) - 48);
            if(n.child[ndx] == 0) {
                /* create a link for the next node */
                n.child[ndx] = logicalOffset;
                newNode(n.child[ndx]);
                updateNode(n, ndx);
            }
            add(s, code.substring(1), readNode(n.child[ndx]));
        } else { // we have reached the last node, so figure out data names now.
            /* Now all that needs to be done is add a data node, and we're on
               to the next thing */
               addDataNode(n, s);
        }
    }   /* Add Name */

    /**
     * Appends inName to the list of word records hanging off sn unless an equal string is already
     * there, in which case nothing is written. It returns true even when an IOException is
     * reported.
     */
    public final boolean addDataNode(Node_S sn, String inName) {
        try {
            Node_D cn = null;
            int firstLastOffset = sn.dataOffset;
            boolean found = false;
            
            // On exit without a match, cn is the tail record, which the append below relinks.
            while(firstLastOffset != 0 && !found) {
                cn = getNode_D(firstLastOffset);
                if(cn.dataElement.equals(inName)) {
                    found = true;
                } else {
                    firstLastOffset = cn.nextNodeOffset;
                }
            }
            
            if(!found) {
                // Empty list: the node's dataOffset points at the new record and the whole 32-byte
                // node is rewritten.
                if(sn.dataOffset == 0) {
                    sn.dataOffset = logicalOffset;
                    // The clock time set here is not part of the bytes updateNode writes for the
                    // node.
                    sn.lastAccess = System.currentTimeMillis ();
                    updateNode(sn);
                } else {
                    // Non-empty list: the tail gets the new record's offset and is rewritten in
                    // place; its string is unchanged, so the rewrite has the same length and
                    // overwrites nothing beyond it.
                    cn.nextNodeOffset = logicalOffset;
                    addNode_D(cn);
                }
                // The new record is written last, so jdx's file pointer ends just past it.
                Node_D newNode = new Node_D();
                newNode.nodeOffset = logicalOffset;
                newNode.dataElement = inName;
                newNode.nextNodeOffset = 0;
                addNode_D(newNode);
                // Records vary in length because writeUTF writes a 2-byte length plus the encoded
                // bytes, so the next free offset comes from the file pointer. Example: "cat" at
                // logical offset 200 takes 2+3+4 = 9 bytes, so the pointer ends at 16+209 and
                // logicalOffset becomes 209.
                logicalOffset = (int) (jdx.getFilePointer()-baseOffset);
                writeOffset();
            }
        } catch (IOException e) {
            Messages.error(e);
        }
        return true;
    }   /* addDataNode */

    /**
     * Stamps the record with the next access number, offers it to the cache, then writes it at its
     * logical offset.
     */
    private final void addNode_D(Node_D newNode) throws IOException {
        bufferNumber++;
        newNode.lastAccess = bufferNumber;
        addNode_DBuffer(newNode);

        jdx.seek(baseOffset+newNode.nodeOffset);
        
        // A record is the 2-byte length, the encoded string, then the 4-byte next offset.
        jdx.writeUTF(newNode.dataElement);
        jdx.writeInt(newNode.nextNodeOffset);
    }

    private final void addNode_DBuffer(Node_D newNode) {
        // When full, this call evicts and renumbers instead of storing; e.g. with bufferNumber
        // 1500, entries stamped below 1400 go and the rest are renumbered from 1. The node passed
        // in is stored only when the cache is below capacity.
        if(dataBuffer.size() >= dataBufferCap) {
            /* Buffer full: drop old entries and renumber the remaining ones */
            Enumeration en = dataBuffer.keys();
            int newNum = 0;
            while(en.hasMoreElements()) {
                Integer key = (Integer)en.nextElement();
                Node n = (Node_D) dataBuffer.get(key);
                if(n.lastAccess < bufferNumber - dataBufferLimit) {
                    dataBuffer.remove(key);
                } else {
                    newNum++;
                    n.lastAccess = newNum;
                }
            }
            // Later stamps continue above the survivors' new numbers.
            bufferNumber = newNum;
        } else {
            dataBuffer.put(
                new Integer(newNode.nodeOffset),
                newNode);
        }
        return;
    }

    /* Build the index from a text source */

    public final boolean build(String source) {
        /* Close and delete the index */
        if(jdx != null)
            close();
      // The old file is removed so initIndex starts from an empty file; a RandomAccessFile opened
      // in rw mode keeps bytes past what it rewrites.
      indexFile.delete();

        int wordsSinceLog = 0;
        int wordCount = 0;
        // initIndex reopens jdx, writes a fresh header and blank root, and leaves logicalOffset at
        // 40.
        this.initIndex();

        try {
            FileInputStream fis = new FileInputStream(source);
            BufferedInputStream bis = new BufferedInputStream(fis);
            DataInputStream dis = new DataInputStream(bis);
            byte te;

            boolean gotWord;

            do {
                gotWord = false;
                String word = "";

                // Reads one byte at a time; a CR or LF ends a word only when characters were
                // collected, so blank lines and CRLF pairs give no empty words, and a final word
                // without a line break still ends when input runs out.
                while((gotWord == false) && (dis.available() > 0)) {
                    te = dis.readByte();
                    switch(te) {
                        case '\n':
                        case '\r':
                            /*
                             * Treat a carriage return or a line feed as an end of word
                             */
                            if(!word.equals("")) {
                                gotWord = true;
                            }
                            break;
                        default:
                            // Each byte becomes one char, so a multi-byte character in the source
                            // is stored as several chars.
                            word = word+(char)te;
                            break;
                    }
                }
                // An empty word here means input ended with nothing pending, which is how the loop
                // normally exits.
                if(word.equals("")) {
                    dis.close();
                    indexReady = true;
                    return true;
                } else {
                    String code = Phonetics.soundex(word);
                    // Calls the private add directly, so building does not consult readOnly.
                    this.add(word, code, root);
                    if(verbose) {
                        wordCount++;
                        wordsSinceLog++;
                        // Logs every 100th word; words are counted only while verbose is on.
                        if(wordsSinceLog == 100) {
                            Messages.info("Word "+wordCount+" "+word);
                            wordsSinceLog = 0;
                        }
                    }
                }
            } while (true);
        } catch(Exception e) {
            e.printStackTrace();
            Messages.error(e);
            // Any read or write failure during a build ends the process.
            System.exit(-1);
        }
        return true;
    }   /* build dictionary */

    /**
     * Fills every slot with an empty string, not null; the capitalising loops in search stop at
     * the first such slot, and a null test on sgt[0] no longer matches.
     */
    public final void clearArray(String[] suggested) {
        for (int i = 0; i < suggested.length; i++) {
            suggested[i]="";
        }
    }

    /* Close the dictionary */
    public final void close() {
        // indexReady goes false before the close, so it reads false even if closing fails.
        indexReady=false;
        try {
            jdx.close();
        } catch(IOException e) {
            Messages.error(e);
        }
    }   /* close */

    public final boolean getLocked() {
        return locked;
    }

    /**
     * Returns the cached word record for an offset, or reads its string and next pointer from disk
     * and offers the new object to the cache.
     */
    private final Node_D getNode_D(int nodeOffset) throws IOException {
        Node_D node;
        
        if(dataBuffer.containsKey(new Integer(nodeOffset))) {
            node = (Node_D)dataBuffer.get(new Integer(nodeOffset));
        } else {
            jdx.seek(baseOffset+nodeOffset);
            
            node = new Node_D();
            node.nodeOffset = nodeOffset;
            node.dataElement = jdx.readUTF();
            node.nextNodeOffset = jdx.readInt();
            // Records read from disk get the next access stamp, as new ones do in addNode_D.
            bufferNumber++;
            node.lastAccess = bufferNumber;
            addNode_DBuffer(node);
        }
        return node;
    }   /* getNode */

    public boolean getReadOnly() {
        return readOnly;
    }

    public final boolean getVerbose() {
        return verbose;
    }

    /**
     * Creates the header and a blank root without truncating the file, which is why build deletes
     * it first.
     */
    public final void initIndex() {
        try {
                jdx = new RandomAccessFile(indexFile, "rw");
                jdx.seek(0);
                // writeBytes stores the low byte of each character, 12 bytes here.
                jdx.writeBytes(version);
                logicalOffset = 0;
                // Stores 0 first so the header is complete before the root is written.
                writeOffset();
                root = new Node_R();
                root.nodeOffset = 0;

                try {
                    jdx.seek(baseOffset);
                    /* Create the root node for this dictionary */
                    for(int j=0;j<10;j++)
                        jdx.writeInt(0);
                    // The root takes ten 4-byte slots, so the first interior node starts at
                    // logical offset 40.
                    logicalOffset += 40;
                    writeOffset();
                } catch (Exception e) {     /* if we could not seek */
                    Messages.error(e);
                    System.exit(-1);
                }
            } catch (Exception e) {  /* index file could not be opened */
                Messages.error(e);
                System.exit(-1);
        }
    }

    public final boolean isIndexReady() {
        return indexReady;
    }

    /**
     * One argument checks that word against SNDSPELL.JDX in the working directory and prints
     * suggestions; two arguments build the index named by the second from the word list named by
     * the first.
     */
    public static void main(String argv[]) {
        if(argv.length == 1) {
            JSpellIndex index = new JSpellIndex("SNDSPELL.JDX");
            int z = 0;
        
            // The flag with wait and notify serialises use of this object; here the index is new
            // and only this thread holds it, so the flag is false and no wait happens.
            synchronized (index) {
                try {
                    if(index.getLocked()) {
                        index.wait();
                    }
                } catch (InterruptedException f) {
                    f.printStackTrace();
                }
                
            /* Grab the lock */
                index.setLocked(true);
            
            /* Perform the actual work */
                /* Fill the output buffer with either the error message
                   or the correction suggestions */
                try {
                    /* check the word */
                    String sgt[] = new String[10];

                    // With caps and check false, the typo table, exact lookup, alternate
                    // capitalisation and joined-word splitting are tried; printing stops at the
                    // first null slot, so a found word prints nothing.
                    index.search(argv[0], sgt, false, false);
                    z = 0;
                    while((z < sgt.length) && (sgt[z]!=null)) {
                        System.out.println(sgt[z]);
                        ++z;
                    }
                } catch(IOException e) {
                    e.printStackTrace();
                }
                
                index.setLocked(false);
                index.notify();
            }            
                    
        } else if(argv.length == 2) {
            String inName = argv[0];
            String outName = argv[1];
            Messages.info("Building: "+outName+" using: "+inName);
            (new JSpellIndex(outName)).build(inName);
        } else {
            
            Messages.info("Usage: ");
            Messages.info(" java com/zalrelio/app/jspell/domain/JSpellIndex [source] [jspell index]");
            System.exit(-1);
        }
        Messages.info("-- Done");
    }   /* main */

    /**
     * Writes a blank 32-byte interior node at the given logical offset and moves logicalOffset
     * past it; the shown callers pass the current logicalOffset, so nodes are appended at the end.
     */
    public final boolean newNode(int nodenum) {
        try {
            jdx.seek(baseOffset+nodenum);
            jdx.write(nullNode);
            jdx.writeInt(0);
            logicalOffset += 32;
            writeOffset();
        } catch (Exception e) {
            Messages.error(e);
            // A failed write ends the process, so true is returned only after a successful write.
            System.exit(-1);
        }
        return true;
    }

    /**
     * Returns the interior node at a logical offset from nodeBuffer, or reads it from disk. add
     * changes these cached objects, so later reads see the edits; entries are never removed.
     */
    public final Node_S readNode(int nodenum) {
        Node_S n;
        if(nodeBuffer.containsKey(new Integer(nodenum))) {
            n = (Node_S)nodeBuffer.get(new Integer(nodenum));
        } else {
            /* Create the node from file */
            n = new Node_S();
            try {
                jdx.seek(baseOffset+nodenum);
                for(int k=0;k<7;k++)
                    n.child[k] = jdx.readInt();
                // The word-list pointer follows the seven child slots, at byte 28 of the node.
                n.dataOffset = jdx.readInt();
                n.nodeOffset = nodenum;
            } catch(IOException e) {
                Messages.error(e);
                System.exit(-1);
            }
            nodeBuffer.put(new Integer(nodenum),n);
        }
        return n;
    }   /* getNode */

    /* Search for single word match */
    public boolean search(String code, String sgtword, String sgt[]) throws IOException {
        // This form always scans for suggestions.
        return search(code, sgtword, sgt, true);
    }

    /**
     * Returns true only on an exact string match in the word list under the given code; with scan
     * it also writes close-sounding words from that list into sgt.
     */
    public boolean search(String code, String sgtword, String sgt[], boolean scan) throws IOException {
        /* Get the first letter, and offset by 65  */
        int x = code.charAt(0) - 65;
        int z = 1;
        boolean found = false;

        try {
            // A zero slot means no word with this leading letter was stored, so the result stays
            // false.
            if(root.child[x] != 0) {
                Node_S n = readNode(root.child[x]);
                /* While we are not at the bottom of the list of nodes
                   and there is a next node */
                while((z < code.length()) && (n.child[(code.charAt(z)-48)] != 0)) {
                    /* move on to the next one */
                    n = readNode(n.child[(code.charAt(z)-48)]);
                    z += 1;
                }

                /* found code  - see if the word is there, if not, then put up any other
                   words with the same code in both alternates */
                if(n.dataOffset != 0) {
                    /* have a data offset */
                    /* check the first name */
                    Node_D d = getNode_D(n.dataOffset);
                    // An exact match on the first record ends the lookup without collecting
                    // suggestions.
                    if(d.dataElement.equals(sgtword)) {
                        found = true;
                    } else {
                        /* get suggestions */
                        if(scan) {
                            OrderedVector suggv = new OrderedVector();
                            
                            // Threshold for Phonetics.eqscore: 0.45 normally, 0.3 for words of
                            // five characters or fewer, so a short word like "tehm" keeps
                            // candidates scoring 0.3 while "recieve" needs 0.45.
                            double weight = 0.45D;
                            if(sgtword.length() <= 5) {
                                weight = 0.3D;
                            }
                            double score = Phonetics.eqscore(d.dataElement, sgtword);
                            if(score >= weight) {
                                suggv.addElement(new ScoredSuggestion(d.dataElement, score));
                            }
                            // The walk stops at an exact match, so records after it are not
                            // scored.
                            while((d.nextNodeOffset != 0) && (!found)) {
                                d = getNode_D(d.nextNodeOffset);
        
                                if(d.dataElement.equals(sgtword)) {
                                    found = true;
                                } else {
                                    score = Phonetics.eqscore(d.dataElement, sgtword);
                                    if(score >= weight) {
                                        suggv.addElement(new ScoredSuggestion(d.dataElement, score));
                                    }
                                }
                            }
                            Enumeration e = suggv.elements();
                            
                            // Copies at most sgt.length suggestions in the OrderedVector's
                            // enumeration order, overwriting from slot 0 and leaving later slots
                            // as they were; this also happens when an exact match turned up later
                            // in the list.
                            for(z = 0; (e.hasMoreElements())&&(z<sgt.length); z++) {
                                ScoredSuggestion ss = (ScoredSuggestion)e.nextElement();
                                sgt[z] = ss.getSuggestion();
                            }
                        } else {
                            while((d.nextNodeOffset != 0) && (!found)) {
                                d = getNode_D(d.nextNodeOffset);
        
                                if(d.dataElement.equals(sgtword)) {
                                    found = true;
                                } 
                            }
                        }
                    }
                }    
            }
        } catch(ArrayIndexOutOfBoundsException e) {
        }
        // A character whose index falls outside a node's child array raises
        // ArrayIndexOutOfBoundsException, which is swallowed, so the result is the found value
        // reached so far.
        return found;
    }   /* Search */

    /*
     * Search for all forms of a word, and return suggestions for it.
     */
    public final boolean search(String sgtword, String sgt[], boolean caps, boolean check) throws IOException {
        /* Create a proper noun-ish version of word */

        boolean proper = JSpellWordBundle.isProper(sgtword);
        // Returns true when an accepted form of sgtword is stored; on false, sgt[0] holds the
        // preferred suggestion when one was found. The one code computed here serves every case
        // variant looked up below.
        String laword = JSpellWordBundle.getLower_FirstCharOnly(sgtword);
        String code = Phonetics.soundex(sgtword);

        /*
         * 
         * Check for allcaps if not already done, and check for mistakenly capitalized
         * words.
         * 
         */
        
        if((check == false) && (!sgtword.equals(sgtword.toUpperCase()))) { 

            /* Check for known mistakes */
            String mistake  = (String)mistakeHash.get(sgtword);

            // A typo-table hit wins over every dictionary lookup; with caps the correction is put
            // in getProper form.
            if(mistake != null) {
                if(caps) {
                    mistake = JSpellWordBundle.getProper(mistake);
                }
                clearArray(sgt);
                sgt[0]=mistake;
                return false;
            }

            if(caps) {
                /* we are trying to decide whether this is properly capitalized, or a proper word */
                /* See if the properly capitalized version is in the dictionary */
                if(search(code, sgtword, sgt)) {
                    if(proper) {
                        /* ... of course, it is. THe word is properly capitalized, and is
                            in the dictionary, therefore we have verified it's correct
                         */
                        return true;
                    } else {
                        /* It happens to be in the dictionary, but it's not properly capitalized */
                        clearArray(sgt);
                        sgt[0]=JSpellWordBundle.getProper(sgtword);
                            // just return this properly capitalized version as the first suggestion
                        return false;
                    }
                } else {    /* properly capitalized version not in dictionary */
                    /* If the first char of the word was originally capitalized, then check for lc version */
                    if(proper) {
                        if(search(code, laword, sgt)) {
                            /* In dictionary, and is properly capped - return true */
                            return true;
                        }
                    }

                    /* Get autocap for all suggestions */
                    for(int k=0;((k< sgt.length)&&(sgt[k]!=null)&&(!sgt[k].equals("")));k++) {
                        // Capitalising stops at the first null or empty slot, so unfilled or
                        // cleared slots end the loop.
                        sgt[k] = JSpellWordBundle.getProper(sgt[k]);
                    }
                }
            } else {
                // The exact form is tried first without scanning, so sgt is untouched when it is
                // found.
                if(search(code, sgtword, sgt, false)) {
                    return true;
                }
                if(proper) {
                    // A capitalised word is accepted when its lowercase-first form is stored; a
                    // failed scan leaves suggestions in sgt.
                    if(search(code, laword, sgt)) {
                        return true;
                    }
                } else {
                    /* alternate capitalization */
                    String accap = JSpellWordBundle.getUpper_FirstCharOnly(sgtword);
                    // A failed scan here can leave suggestions for the capitalised form in sgt.
                    if(search(code, accap, sgt)) {
                        /* In dictionary with the first letter capitalized - suggest that form */
                        clearArray(sgt);
                        sgt[0]=accap;
                        return false;
                    }
                }
            }
            // Joined-word splitting runs only when no earlier lookup filled sgt, given a caller
            // array of nulls. For "theman", "their" and "that" do not match its start, "the" does,
            // and if "man" is stored exactly the suggestion is "the_man".
            if(sgt[0] == null) {
                for(int k=0; k < articles.length; k++) {
                    int articleLength = articles[k].length();
                    // The article must share the first letter and be strictly shorter than the
                    // word, so a bare article is never split.
                    if((articles[k].charAt(0) == laword.charAt(0)) && (laword.length() > articleLength)){
                        String leadin = laword.substring(0, articleLength);
                        if(leadin.equals(articles[k])){
                            /* look into this one */
                            String lookup = laword.substring(articleLength);
                            // A separate array keeps the suffix lookup from writing into sgt.
                            String[] sgt2 = new String[sgt.length];
                            if(search(Phonetics.soundex(lookup), lookup, sgt2, false)) { /* search for postfix */
                                /* postfix was in dictionary - must be valid */
                                clearArray(sgt);
                                if(caps) {
                                    sgt[0] = JSpellWordBundle.getProper(leadin+"_"+lookup);
                                } else {
                                    sgt[0] = leadin+"_"+lookup;
                                }
                                return false;
                            }
                        }
                    }
                }
            }
        } else {
            // Upper-case handling starts from a cleared array, discarding what the caller put in
            // sgt.
            clearArray(sgt);
            if(sgtword.equals(sgtword.toUpperCase())) {
                // An all-caps word is accepted if its lowercase or all-caps spelling is stored;
                // failed scans may fill sgt with suggestions that are upper-cased below.
                if(search(code, sgtword.toLowerCase(), sgt)) {
                    return true;
                }
                if(search(code, sgtword.toUpperCase(), sgt)) {
                    return true;
                }
            } else  {
                // With check set and a mixed-case word, finding the lowercase form gives the
                // all-caps spelling as the only suggestion, e.g. "Nasa" gives "NASA" when "nasa"
                // is stored.
                if(search(code, sgtword.toLowerCase(), sgt)) {
                    clearArray(sgt);
                    sgt[0] = sgtword.toUpperCase();
                }
            }
            // Upper-cases suggestions up to the first null or empty slot.
            for(int k=0;((k<sgt.length)&&(sgt[k]!=null)&&(!sgt[k].equals("")));k++) {
                sgt[k]=sgt[k].toUpperCase();
            }
            return false;
        }
        // Reached when no rule accepted the word or chose a specific suggestion; sgt holds
        // whatever the scanning lookups left.
        return false;
    }   /* Search */

    public final void setLocked(boolean onandoff) {
        locked = onandoff;
    }

    public final void setVerbose(boolean verb) {
        verbose = verb;
    }

    public final boolean updateNode(Node_R n) {
        try {
            // Rewrites all ten root slots in order.
            jdx.seek(baseOffset+n.nodeOffset);
            for(int i=0;i<10;i++)
                jdx.writeInt(n.child[i]);
        } catch (Exception e) {
            Messages.error(e);
            System.exit(-1);
        }
        return true;
    }

    public final boolean updateNode(Node_R n, int offs) {
        try {
            // Each slot is a 4-byte int, so slot offs is at nodeOffset plus offs*4; slot 3 of the
            // root is at file position 16+12 = 28.
            jdx.seek(baseOffset+n.nodeOffset+(offs*4));
            jdx.writeInt(n.child[offs]);
        } catch (Exception e) {
            Messages.error(e);
            System.exit(-1);
        }
        return true;
    }

    /* Write updated node to dictionary */
    public final boolean updateNode(Node_S n) {
        try {
            // Rewrites the seven child slots and the dataOffset, the full 32 bytes of the node.
            jdx.seek(baseOffset+n.nodeOffset);
            for(int i=0;i<7;i++)
                jdx.writeInt(n.child[i]);
            jdx.writeInt(n.dataOffset);
        } catch (Exception e) {
            Messages.error(e);
            System.exit(-1);
        }
        return true;
    }

    /* Write updated node to dictionary - overloaded to take specific index as well */
    public final boolean updateNode(Node_S n, int specific) {
        try {
            // Only the one child slot is written; the dataOffset at byte 28 of the node is left as
            // it is.
            jdx.seek(baseOffset+n.nodeOffset+(specific*4));
            jdx.writeInt(n.child[specific]);
        } catch (Exception e) {
            Messages.error(e);
            System.exit(-1);
        }
        return true;
    }   /* updateNode */
    
    /**
     * Stores logicalOffset in the four bytes just before the node area; each step in this class
     * that advances logicalOffset calls this, so a reopened index resumes at the right place.
     */
    public final void writeOffset() {
        try {
            jdx.seek(baseOffset-4);
            jdx.writeInt(logicalOffset);
        } catch (Exception e) {
            Messages.error(e);
            System.exit(-1);
        }
    }
}
