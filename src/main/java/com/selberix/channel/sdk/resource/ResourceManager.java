/*
 * Builds channel procedures from fixed component tables. The static initializer creates one
 * instance of each checker, reader and writer, groups them into lists and maps each Resource to
 * its lists. createProcedure looks up the three lists for a resource and passes them to a new
 * ChannelProcedure. Every procedure for the same resource therefore gets the same list objects and
 * component instances.
 */
package com.selberix.channel.sdk.resource;

import com.selberix.channel.sdk.ChannelProcedure;
import com.selberix.channel.sdk.ChannelReader;
import com.selberix.channel.sdk.ChannelWriter;
import com.selberix.channel.sdk.Checker;
import com.selberix.channel.sdk.resource.checker.METAChecker;
import com.selberix.channel.sdk.resource.checker.SigBlockChecker;
import com.selberix.channel.sdk.resource.checker.SigBlockV3Checker;
import com.selberix.channel.sdk.resource.reader.CommentReader;
import com.selberix.channel.sdk.resource.reader.FileReader;
import com.selberix.channel.sdk.resource.reader.SigBlockReader;
import com.selberix.channel.sdk.resource.writer.CommentWriter;
import com.selberix.channel.sdk.resource.writer.SigBlockWriter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 管理Checker，Writer，Reader各个组件的初始化与创建
 */
public class ResourceManager {
    // readers
    public static List<ChannelReader> readers = new LinkedList<ChannelReader>();
    public static List<ChannelReader> sigBlockReaders = new LinkedList<ChannelReader>();
    public static List<ChannelReader> v1Readers = new LinkedList<ChannelReader>();

    // writers
    public static List<ChannelWriter> unusedWriters = new LinkedList<ChannelWriter>();
    public static List<ChannelWriter> sigBlockWriters = new LinkedList<ChannelWriter>();
    public static List<ChannelWriter> commentWriters = new LinkedList<ChannelWriter>();

    // checkers
    public static List<Checker> metaCheckers = new LinkedList<Checker>();
    public static List<Checker> sigBlockCheckers = new LinkedList<Checker>();
    public static List<Checker> sigBlockV3Checkers = new LinkedList<Checker>();

    /**
     * The maps store the lists themselves, so adding to a list such as v1Readers changes what
     * later lookups for that resource return.
     */
    public static Map<Resource, List<ChannelWriter>> writersByResource = new HashMap<Resource, List<ChannelWriter>>();
    public static Map<Resource, List<ChannelReader>> readersByResource = new HashMap<Resource, List<ChannelReader>>();
    public static Map<Resource, List<Checker>> checkersByResource = new HashMap<Resource, List<Checker>>();

    static {
        // 检查构建
        metaCheckers.add(new METAChecker());
        sigBlockCheckers.add(new SigBlockChecker());
        sigBlockV3Checkers.add(new SigBlockV3Checker());
        // 读取器
        sigBlockReaders.add(new SigBlockReader());
        // LinkedList keeps insertion order, so CommentReader precedes FileReader in the list that
        // v1 procedures receive.
        v1Readers.add(new CommentReader());
        v1Readers.add(new FileReader());
        // 写入器
        sigBlockWriters.add(new SigBlockWriter());
        commentWriters.add(new CommentWriter());

        // 构建关系
        writersByResource.put(Resource.v1, commentWriters);
        writersByResource.put(Resource.v2, sigBlockWriters);

        readersByResource.put(Resource.v1, v1Readers);
        readersByResource.put(Resource.v2, sigBlockReaders);

        checkersByResource.put(Resource.v1, metaCheckers);
        checkersByResource.put(Resource.v2, sigBlockCheckers);
        // Resource.v3 has only checkers, so a v3 procedure is given null for its readers and
        // writers; a resource missing from a map likewise yields null from HashMap.get.
        checkersByResource.put(Resource.v3, sigBlockV3Checkers);
    }

    /**
     * Only static members are used, and the private constructor keeps instances from being
     * created.
     */
    private ResourceManager() {
        // 禁止外部new对象
    }

    /**
     * 创建渠道SDK核心流程
     * 流程中主要包含如下组件：
     * Checker：检查APK是否可以被写入渠道
     * Reader：读取渠道信息
     * Writer：写入渠道信息
     */
    public static ChannelProcedure createProcedure(Resource resource) {
        // A fresh procedure per call, while the component lists it receives are shared by all
        // procedures for that resource.
        ChannelProcedure procedure = new ChannelProcedure();
        procedure.setCheckers(checkersByResource.get(resource));
        procedure.setReaders(readersByResource.get(resource));
        procedure.setWriters(writersByResource.get(resource));
        return procedure;
    }

}
